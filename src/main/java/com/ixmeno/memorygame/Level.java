/*
 * Plain data holder for one level of the game, filled and read through its getters and setters;
 * nothing here checks or limits any value. LevelSelectFragment reads the number, completion flag
 * and star count to draw each grid cell.
 */
package com.ixmeno.memorygame;

public class Level {
    /**
     * Shown as the cell label by LevelSelectFragment.bind.
     */
    private int mLevelNumber;
    private int mWidthCount;
    private int mHeightCount;
    /**
     * LevelSelectFragment counts a level as completed only when this equals 1; any other value
     * draws the level as not done.
     */
    private int mCompleted;
    private int mTime;
    private int mTwoStarTime;
    private String mType;
    /**
     * LevelSelectFragment fills one to three yellow stars for 1 to 3 and none for 0 or any other
     * value. It also sums this over all levels for the total.
     */
    private int mStarCount;
    private long mStartTime;
    private int mLives;


    public int getTwoStarTime() {
        return mTwoStarTime;
    }

    public void setTwoStarTime(int twoStarTime) {
        mTwoStarTime = twoStarTime;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }
    public int getStarCount() {
        return mStarCount;
    }

    public void setStarCount(int starCount) {
        mStarCount = starCount;
    }


    public int getLives(){
        return mLives;
    }

    public void setLives(int lives){
        mLives = lives;
    }


    public int getLevelNumber() {
        return mLevelNumber;
    }

    public void setLevelNumber(int level) {
        mLevelNumber = level;
    }

    public int getWidthCount() {
        return mWidthCount;
    }

    public void setWidthCount(int widthCount) {
        mWidthCount = widthCount;
    }

    public int getHeightCount() {
        return mHeightCount;
    }

    public void setHeightCount(int heightCount) {
        mHeightCount = heightCount;
    }

    public int getCompleted() {
        return mCompleted;
    }

    public void setCompleted(int completed) {
        mCompleted = completed;
    }

    public int getTime() {
        return mTime;
    }

    public void setTime(int time) {
        mTime = time;
    }

    /**
     * The level number keeps its default 0 until setLevelNumber is called.
     */
    public Level(){
    }

    /**
     * Sets only the number; every other field keeps its Java default (0 or null).
     */
    public Level(int levelNumber){
        mLevelNumber = levelNumber;
    }


}
