package com.weltavan.weltavan.parsers;

/**
 * Class in charge of creating the different JSON parsers
 */
public class ParserFactory {

    /**
     * Returns the desired Parser based on the type passed in the parameter
     * @param type Parser that we want to create
     * @return {@link ClashInfoParser ClashInfoParser}
     */
    public static ClashInfoParser createParser(int type) {
        // Types 0 to 6 pick a parser. Any other value falls back to TroopParser, the same as type
        // 4.
        ClashInfoParser parser;
        switch (type) {
            case 0:
                parser = new DefenseParser();
                break;
            case 1:
                parser = new ResourceParser();
                break;
            case 2:
                parser = new ArmyJsonParser();
                break;
            case 3:
                parser = new TrapParser();
                break;
            case 4:
                parser = new TroopParser();
                break;
            case 5:
                parser = new SpellParser();
                break;
            case 6:
                parser = new HeroParser();
                break;
            default:
                parser = new TroopParser();
        }

        return parser;
    }
}
