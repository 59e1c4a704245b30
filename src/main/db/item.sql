-- The item database read by ItemDatabase and LevelItemDatabase (build/aar.sh turns it into
-- assets/databases/item.db). user_version is the version ItemDatabaseHelper passes.
PRAGMA user_version = 1;

-- baseType, itemType and specialLevelItemType hold ClashEnums constant names; hasAttributes and
-- hasLevels are 1 or 0.
CREATE TABLE item (
    uuid INTEGER PRIMARY KEY,
    name TEXT,
    nameId TEXT,
    description TEXT,
    baseType TEXT,
    itemType TEXT,
    specialLevelItemType TEXT,
    hasAttributes INTEGER,
    hasLevels INTEGER
);
INSERT INTO item VALUES (1, 'Builder Hall', 'bb_builderhall', 'The heart of the builder base. Each level unlocks more buildings.', 'BUILDER_BASE', 'TOWN_HALL', 'TOWNHALL', 0, 0);
INSERT INTO item VALUES (2, 'Double Cannon', 'bb_doublecannon', 'Fires two cannonballs at once.', 'BUILDER_BASE', 'DEFENSE', 'NO_ITEM', 1, 1);
INSERT INTO item VALUES (3, 'Gold Mine', 'bb_goldmine', 'Digs up gold.', 'BUILDER_BASE', 'RESOURCE', 'NO_ITEM', 0, 0);
INSERT INTO item VALUES (4, 'Mine', 'bb_mine', 'Explodes under ground troops.', 'BUILDER_BASE', 'TRAP', 'NO_ITEM', 0, 1);
INSERT INTO item VALUES (5, 'Raged Barbarian', 'bb_ragedbarbarian', 'A barbarian that is always raged.', 'BUILDER_BASE', 'TROOP', 'NO_ITEM', 0, 0);
INSERT INTO item VALUES (6, 'Cannon', 'hb_cannon', 'A home base cannon.', 'HOME_BASE', 'DEFENSE', 'NO_ITEM', 0, 0);

-- Fixed attributes of an item (itemId is item.uuid), shown in [order].
CREATE TABLE itemAttributes (
    itemId INTEGER,
    key TEXT,
    value TEXT,
    [order] INTEGER
);
INSERT INTO itemAttributes VALUES (2, 'Range', '7 tiles', 1);
INSERT INTO itemAttributes VALUES (2, 'Targets', 'Ground', 2);

-- The titles of level values, shown in [order].
CREATE TABLE levelAttribute (
    attributeId INTEGER PRIMARY KEY,
    title TEXT,
    [order] INTEGER
);
INSERT INTO levelAttribute VALUES (1, 'Hitpoints', 1);
INSERT INTO levelAttribute VALUES (2, 'Damage per Second', 2);
INSERT INTO levelAttribute VALUES (3, 'Damage', 3);

-- One value per attribute and level of an item. Levels run from 1 without gaps and every level
-- has the same attributes.
CREATE TABLE levelAttributeValue (
    attributeId INTEGER,
    itemId INTEGER,
    attributeValue TEXT,
    level INTEGER
);
INSERT INTO levelAttributeValue VALUES (1, 2, '1000', 1);
INSERT INTO levelAttributeValue VALUES (2, 2, '60', 1);
INSERT INTO levelAttributeValue VALUES (1, 2, '1100', 2);
INSERT INTO levelAttributeValue VALUES (2, 2, '70', 2);
INSERT INTO levelAttributeValue VALUES (1, 2, '1200', 3);
INSERT INTO levelAttributeValue VALUES (2, 2, '80', 3);
INSERT INTO levelAttributeValue VALUES (3, 4, '150', 1);
INSERT INTO levelAttributeValue VALUES (3, 4, '180', 2);
INSERT INTO levelAttributeValue VALUES (3, 4, '210', 3);

-- The items (levelItemUUID) that level itemLevel of a TOWNHALL item (itemUUID) unlocks. Levels run
-- from 1 without gaps.
CREATE TABLE townhalllevelitem (
    itemUUID INTEGER,
    levelItemUUID INTEGER,
    quantity INTEGER,
    itemLevel INTEGER
);
INSERT INTO townhalllevelitem VALUES (1, 3, 1, 1);
INSERT INTO townhalllevelitem VALUES (1, 5, 1, 1);
INSERT INTO townhalllevelitem VALUES (1, 2, 1, 2);
INSERT INTO townhalllevelitem VALUES (1, 4, 2, 2);
INSERT INTO townhalllevelitem VALUES (1, 2, 2, 3);
INSERT INTO townhalllevelitem VALUES (1, 3, 2, 3);
INSERT INTO townhalllevelitem VALUES (1, 4, 3, 3);
