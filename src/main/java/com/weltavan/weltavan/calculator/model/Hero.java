/*
 * A hero with a boosted flag and HeroInfo, building on LeveledItem's name and level. Its regen
 * text is read from the info at the current level, so setInfo must come first.
 */
package com.weltavan.weltavan.calculator.model;

import android.content.Context;

import com.weltavan.weltavan.clashinfo.details.HeroInfo;

public class Hero extends LeveledItem {

    private boolean boosted;
    private HeroInfo info;

    public Hero(String name, int id) {
        super(name,id);
    }

    @Override
    public int getImageResource(Context c){
        // Unlike LeveledItem, the drawable name is the hero name alone, with no level appended, so
        // every level uses one image.
        return c.getResources().getIdentifier(
                name, "drawable", "com.weltavan.weltavan");
    }

    public void setInfo(HeroInfo info){
        this.info = info;
    }

    public void setBoosted(boolean boosted){
        this.boosted = boosted;
    }

    public boolean isBoosted(){
        return this.boosted;
    }

    public HeroInfo getInfo(){
        return this.info;
    }

    public String getRegenTimeText(){
        // For example, a stat value of 20 gives "20 Min".
        return info.getStatValue("Regen Time", level)+" Min";
    }
}
