#!/usr/bin/env bash
# Build step that Maven runs in generate-sources (see pom.xml). Maven resolves the AARs but puts
# none on a class path, and there is no Android SDK here, so this:
#  - unpacks each AAR and its jars into target/classes (runtime) or target/test-classes (test only);
#  - links the app's resources with every AAR's through aapt2 against Debian's framework-res.apk,
#    giving the R classes (app and libraries) and target/resources.ap_;
#  - writes the test_config.properties through which Robolectric finds the manifest and resources.
set -euo pipefail
target=$1 repo=$2 framework=$3
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars gen=$target/generated-sources/r compiled=$target/compiled-res
mkdir -p "$aars" "$gen" "$compiled" "$target/classes" "$target/test-classes/com/android/tools" "$target/tmp"

# Prints the unpack folder (group.artifact.version) of each AAR in a class-path file, in order.
folders() {
    local aar rel
    for aar in $(tr ':' ' ' < "$1"); do
        rel=$(dirname "${aar#"$repo"/}")
        echo "$aars/${rel//\//.}|$aar"
    done
}

# Unpacks the AARs of the given folder|aar lines and their jars into a class folder.
unpack() {
    local classes=$1 line dir jar
    while read -r line; do
        dir=${line%%|*}
        [ -d "$dir" ] || unzip -qo "${line#*|}" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes"; fi
        done
    done
}

runtime=$(folders "$target/aars-runtime.txt")
echo "$runtime" | unpack "$target/classes"
folders "$target/aars-test.txt" | { grep -vxF -f <(echo "$runtime") || true; } | unpack "$target/test-classes"

# Libraries go in lowest priority first, the reverse of class-path order; the app comes last.
links=() packages=()
for dir in $(echo "$runtime" | cut -d'|' -f1 | tac); do
    if [ -d "$dir/res" ]; then
        # A library's resources are fixed by its version, so they are compiled once.
        zip=$compiled/$(basename "$dir").zip
        [ -f "$zip" ] || aapt2 compile --dir "$dir/res" -o "$zip"
        links+=(-R "$zip")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
    fi
done
aapt2 compile --dir "$base/src/main/res" -o "$compiled/app.zip"
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" --auto-add-overlay \
    "${links[@]}" -R "$compiled/app.zip" --extra-packages "$extra" --java "$gen" \
    -o "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.ixmeno.memorygame
PROPS
