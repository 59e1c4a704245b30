/*
 * Groups Unit objects by level index on top of BoardUnitInfo's fields. Each outer list position is
 * a level, and its inner list collects the units added for it. Parceling writes the base fields,
 * then the number of groups, then each group as a typed list. The Parcel constructor reads them
 * back in that sequence.
 */
package com.weltavan.weltavan.clashinfo.details;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class UnitGroup extends BoardUnitInfo implements Parcelable {
    private ArrayList<ArrayList<Unit>> groups;

    public UnitGroup(String name, String title, String description) {
        super(name, title, description);
        groups = new ArrayList<ArrayList<Unit>>();
    }

    /**
     * The base fields are read first, matching the super.writeToParcel call. The group count then
     * says how many typed lists follow, and each is rebuilt with Unit.CREATOR.
     */
    protected UnitGroup(Parcel in) {
        super(in);
        groups = new ArrayList<ArrayList<Unit>>();
        int i = in.readInt();
        for (int j = 0; j < i; j++) {
            groups.add(in.createTypedArrayList(Unit.CREATOR));
        }
    }

    /**
     * An existing level (index below size) gets the unit appended. Any other level inserts a fresh
     * list at that index, which ArrayList accepts only when level equals the current size. So
     * groups must grow one level at a time, starting at 0. For example, with groups 0 and 1
     * present, addUnit(u, 2) creates group 2.
     */
    public void addUnit(Unit unit, int level) {
        if (!groups.isEmpty()) {
            if (level < groups.size()) {
                groups.get(level).add(unit);
            } else {
                ArrayList<Unit> tempArr = new ArrayList<Unit>();
                groups.add(level, tempArr);
                groups.get(level).add(unit);
            }
        } else {
            ArrayList<Unit> tempArr = new ArrayList<Unit>();
            groups.add(level, tempArr);
            groups.get(level).add(unit);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(groups.size());
        for (ArrayList<Unit> group : groups) {
            dest.writeTypedList(group);
        }
    }

    @Override
    public int describeContents() {

        return 0;
    }

    public static final Creator<UnitGroup> CREATOR = new Creator<UnitGroup>() {
        @Override
        public UnitGroup createFromParcel(Parcel in) {
            return new UnitGroup(in);
        }

        @Override
        public UnitGroup[] newArray(int size) {
            return new UnitGroup[size];
        }
    };

    /**
     * level is a list position and must be below the number of groups created so far.
     */
    public ArrayList<Unit> getGroup(int level) {
        return groups.get(level);
    }
}
