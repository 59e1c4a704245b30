/*
 * One troop or spell entry: its info, chosen level and count. The methods branch on the info's
 * runtime type: TroopInfo2 supplies training time, barracks requirement and housing space, and
 * ElixirInfo supplies brewing time, factory requirement and housing space. The unit can be
 * parceled, and it sorts by required building level so that higher requirements come first.
 */
package com.weltavan.weltavan.calculator.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.weltavan.weltavan.clashinfo.details.BaseInfo;
import com.weltavan.weltavan.clashinfo.details.ElixirInfo;
import com.weltavan.weltavan.clashinfo.details.TroopInfo2;

import java.util.Map;

public class ArmyUnit implements Parcelable,Comparable{

    private int level;
    private int count;
    private BaseInfo info;


    /**
     * The fields are read in the order writeToParcel writes them: level, count, then info.
     * Changing either side alone misaligns the stream.
     */
    protected ArmyUnit(Parcel in) {
        level = in.readInt();
        count = in.readInt();
        info = (BaseInfo) in.readParcelable(BaseInfo.class.getClassLoader());
    }

    /**
     * A new unit starts at level 1 with count 0, so it adds nothing to cost, time or space totals
     * until its count is set.
     */
    public ArmyUnit(BaseInfo info) {
        this.info = info;
        this.count = 0;
        this.level = 1;
    }

    public ArmyUnit(BaseInfo info,int level,int count) {
        this.info = info;
        this.level = level;
        this.count = count;
    }

    public int getLevel() {

        return level;
    }

    /**
     * Sorts larger required building levels first. For example, this at 1 and other at 3 gives 2,
     * so this sorts after other.
     */
    public int compareByRequiredBuildingLevel(ArmyUnit other){
        return other.getRequiredBuildingLevel() - getRequiredBuildingLevel();
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Integer division truncates the split time. For example, training time 45 over 2 barracks
     * gives 22. ElixirInfo brewing time is multiplied by 60 and never split. Any other info type
     * gives 0.
     */
    public int getBatchTime(int usedBarracks) {
        int time = 0;

        if(info instanceof TroopInfo2)
            if(usedBarracks > 0)
                time = ((TroopInfo2) info).getTrainingTime() / usedBarracks;
            else
                time = ((TroopInfo2) info).getTrainingTime();


        else if(info instanceof ElixirInfo)
            time = ((ElixirInfo) info).getBrewingTime() * 60;


        return time;
    }

    public BaseInfo getInfo(){
        return this.info;
    }

    /**
     * The cast means the argument must be an ArmyUnit. Sorting with this method puts units in
     * descending order of required building level.
     */
    @Override
    public int compareTo(Object o) {

        return compareByRequiredBuildingLevel((ArmyUnit) o);
    }

    /**
     * The type comes from the "Elixir Type" entry of the info's display map. If that key is
     * missing, Map.get returns null.
     */
    public String getElixirType() {
        Map<String,String> map = info.toDisplayMap();

        return map.get("Elixir Type");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(level);
        dest.writeInt(count);

        // The info is cast to Parcelable, so writing fails unless the concrete info type
        // implements it.
        dest.writeParcelable((Parcelable) info,flags);
    }

    public static final Creator<ArmyUnit> CREATOR = new Creator<ArmyUnit>() {
        @Override
        public ArmyUnit createFromParcel(Parcel in) {
            return new ArmyUnit(in);
        }

        @Override
        public ArmyUnit[] newArray(int size) {
            return new ArmyUnit[size];
        }
    };

    public String getName() {
        return info.getName();
    }


    public int getTrainingCost() {
        return info.getStatValue("Training Cost",level);
    }

    /**
     * Same as getBatchTime with no barracks split: the full training time for troops, brewing time
     * times 60 for spells, otherwise 0.
     */
    public int getTime(){
       int time = 0;

        if(info instanceof TroopInfo2)
            time = ((TroopInfo2) info).getTrainingTime();
        else if(info instanceof ElixirInfo)
            time = ((ElixirInfo) info).getBrewingTime() * 60;

        return time;
    }

    /**
     * The barracks or spell factory level the unit needs. Any info that is not TroopInfo2 is cast
     * to ElixirInfo.
     */
    public int getRequiredBuildingLevel() {
        int requiredLevel = 0;

        if(info instanceof TroopInfo2)
            requiredLevel = ((TroopInfo2) info).getBarracksRequired();
        else
            requiredLevel = ((ElixirInfo) info).getFactoryRequired();

        return requiredLevel;
    }

    /**
     * As in getRequiredBuildingLevel, any info that is not TroopInfo2 is cast to ElixirInfo.
     */
    public int getHousingSpace() {

        int housingSpace = 0;

        if(info instanceof TroopInfo2)
            housingSpace = ((TroopInfo2) info).getHousingSpace();
        else
            housingSpace = ((ElixirInfo) info).getHousingSpace();

        return housingSpace;
    }


    /**
     * For example, count 3 with housing space 2 gives 6.
     */
    public int getTotalHousingSpace() {

        return count*getHousingSpace();
    }
}
