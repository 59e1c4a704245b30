package com.weltavan.weltavan.database;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * The contract defines the parameters (columns, types, constrains) that will be used by the
 * content provider.
 */
public class ArmyContract {

    // the URI used to talk with the content provider
    public static final Uri CONTENT_URI = Uri.parse("content://com.weltavan.weltavan");

    /**
     * Stores information about saved army in general
     */
    public static final class SavedArmy implements BaseColumns {
        // schema info for the table managed by the content provider
        final static String TABLE = "savedarmy";
        /**
         * Column and table names are package-private, so only classes in the database package can
         * name them. The schema stores this column as TEXT.
         */
        final static String TABLE_COLUMN_TOWNHALL = "town_hall_req";
        final static String TABLE_COLUMN_TYPE = "army_type";
        final static String TABLE_COLUMN_NAME = "army_name";

        // the URI of this table managed by the content provider
        public static final Uri CONTENT_URI = ArmyContract.CONTENT_URI.buildUpon().appendPath(TABLE).build();
    }

    /**
     * Stores information about builder setup info
     */
    public static final class BuilderSetupItem implements BaseColumns {
        // schema info for the table managed by the content provider
        final static String TABLE = "buildersetupitem";
        /**
         * Names are not unique: the seed holds one row per building, e.g. four elixirbarracks
         * rows, told apart only by _ID.
         */
        final static String TABLE_COLUMN_NAME = "name";
        final static String TABLE_COLUMN_LEVEL = "current_level";
        final static String TABLE_COLUMN_BOOST = "boost";

        // the URI of this table managed by the content provider
        public static final Uri CONTENT_URI = ArmyContract.CONTENT_URI.buildUpon().appendPath(TABLE).build();
    }

    /**
     * Stores information about camp setup info
     */
    public static final class CampSetupItem implements BaseColumns {
        // schema info for the table managed by the content provider
        final static String TABLE = "campsetupitem";
        /**
         * Also repeated per building: the seed inserts four armycamp rows.
         */
        final static String TABLE_COLUMN_NAME = "name";
        final static String TABLE_COLUMN_LEVEL = "current_level";

        // the URI of this table managed by the content provider
        public static final Uri CONTENT_URI = ArmyContract.CONTENT_URI.buildUpon().appendPath(TABLE).build();
    }

    /**
     * Stores information about hero levels
     */
    public static final class HeroSetupItem implements BaseColumns {
        // schema info for the table managed by the content provider
        final static String TABLE = "herosetupitem";
        /**
         * Nullable in the schema, unlike the name columns of builder, camp and calculator state.
         */
        final static String TABLE_COLUMN_NAME = "name";
        final static String TABLE_COLUMN_LEVEL = "current_level";
        final static String TABLE_COLUMN_BOOST = "boost";

        // the URI of this table managed by the content provider
        public static final Uri CONTENT_URI = ArmyContract.CONTENT_URI.buildUpon().appendPath(TABLE).build();
    }

    /**
     * Stores information about saved calculator state (persisted)
     */
    public static final class CalculatorState implements BaseColumns {
        // schema info for the table managed by the content provider
        final static String TABLE = "calculatorstate";
        /**
         * NOT NULL in the schema, so an insert without it fails.
         */
        final static String TABLE_COLUMN_ARMY_ID = "army_id";
        final static String TABLE_COLUMN_NAME = "name";
        /**
         * Defaults to 1, and quantity to 0, when an insert leaves them out.
         */
        final static String TABLE_COLUMN_LEVEL = "level";
        final static String TABLE_COLUMN_QTY = "quantity";

        // the URI of this table managed by the content provider
        public static final Uri CONTENT_URI = ArmyContract.CONTENT_URI.buildUpon().appendPath(TABLE).build();
    }
}
