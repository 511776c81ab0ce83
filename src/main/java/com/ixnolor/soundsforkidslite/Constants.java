/*
 * Holds the shared keys and codes: intent extra names, category and item names with their numeric
 * type codes, preference keys, language indexes with their language codes, and title-display
 * modes. BaseActivity reads NAME, CATEGORY, TYPE_OF_OBJECT and NUMBER from its intent, uses
 * EXP_PATH to locate the expansion file, and compares its title setting against SHOW_TITLE_YES and
 * SHOW_TITLE_NO.
 */
package com.ixnolor.soundsforkidslite;

public class Constants {

    /**
     * Intent extra keys read by BaseActivity.setData; the value of TYPE_OF_OBJECT is a key string
     * only and has no effect on any path.
     */
    public static final String NAME = "name";
    public static final String CATEGORY = "category";
    public static final String TYPE_OF_OBJECT = "copy_image_id";
    public static final String NUMBER = "number";

    /**
     * Each category or item name pairs with the TYPE_ code declared next to it.
     */
    public static final String ANIMALS = "animals";

    public static final String SAFARI = "safari";

    /**
     * Type codes fall into separate ranges with gaps between them: 0–11 for the first animal
     * group, 20–31 for the next, 40–51 for the birds, 60–71 for vehicles and 80–91 for
     * instruments.
     */
    public static final int TYPE_GOAT = 0;
    public static final String GOAT = "goat";

    public static final int TYPE_COW = 1;
    public static final String COW = "cow";

    public static final int TYPE_DOG = 2;
    public static final String DOG = "dog";

    public static final int TYPE_CAT = 3;
    public static final String CAT = "cat";

    public static final int TYPE_DUCK = 4;
    public static final String DUCK = "duck";

    public static final int TYPE_SHEEP = 5;
    public static final String SHEEP = "sheep";

    public static final int TYPE_CHICKEN = 6;
    public static final String CHICKEN = "chicken";

    public static final int TYPE_HORSE = 7;
    public static final String HORSE = "horse";

    public static final int TYPE_FROG = 8;
    public static final String FROG = "frog";

    public static final int TYPE_DONKEY = 9;
    public static final String DONKEY = "donkey";

    public static final int TYPE_BID = 10;
    public static final String BID = "bid";
    /**
     * BIDS is the only plural name here, and it has no type code of its own.
     */
    public static final String BIDS = "bids";

    public static final int TYPE_PIG = 11;
    public static final String PIG = "pig";

    public static final int TYPE_DEER = 20;
    public static final String DEER = "deer";

    public static final int TYPE_BEAR = 21;
    public static final String BEAR = "bear";

    public static final int TYPE_SEAL = 22;
    public static final String SEAL = "seal";

    public static final int TYPE_MONKEY = 23;
    public static final String MONKEY = "monkey";

    public static final int TYPE_DOLPHIN = 24;
    public static final String DOLPHIN = "dolphin";

    public static final int TYPE_CAMEL = 25;
    public static final String CAMEL = "camel";

    public static final int TYPE_ZEBRA = 26;
    public static final String ZEBRA = "zebra";

    public static final int TYPE_LION = 27;
    public static final String LION = "lion";

    public static final int TYPE_WOLF = 28;
    public static final String WOLF = "wolf";

    public static final int TYPE_LEOPARD = 29;
    public static final String LEOPARD = "leopard";

    public static final int TYPE_ELEPHANT = 30;
    public static final String ELEPHANT = "elephant";

    public static final int TYPE_KANGAROO = 31;
    public static final String KANGAROO = "kangaroo";

    public static final int TYPE_OWL = 41;
    public static final String OWL = "owl";

    public static final int TYPE_PENGUIN = 42;
    public static final String PENGUIN = "penguin";

    /**
     * Stork takes 40, the lowest code in the 40–51 range, though it is declared after owl (41) and
     * penguin (42).
     */
    public static final int TYPE_STORK = 40;
    public static final String STORK = "stork";

    public static final int TYPE_FLAMINGO = 43;
    public static final String FLAMINGO = "flamingo";

    public static final int TYPE_PARROT = 44;
    public static final String PARROT = "parrot";

    public static final int TYPE_SWAN = 45;
    public static final String SWAN = "swan";

    public static final int TYPE_EAGLE = 46;
    public static final String EAGLE = "eagle";

    public static final int TYPE_TOUCAN = 47;
    public static final String TOUCAN = "toucan";

    public static final int TYPE_PELICAN = 48;
    public static final String PELICAN = "pelican";

    public static final int TYPE_GEESE = 49;
    public static final String GEESE = "geese";

    public static final int TYPE_PEACOCK = 50;
    public static final String PEACOCK = "peacock";

    public static final int TYPE_OSTRICH = 51;
    public static final String OSTRICH = "ostrich";

    public static final String VEHICLES = "vehicles";

    public static final int TYPE_TRUCK = 60;
    public static final String TRUCK = "truck";

    public static final int TYPE_AIRPLANE = 61;
    public static final String AIRPLANE = "airplane";

    public static final int TYPE_HELICOPTER = 62;
    public static final String HELICOPTER = "helicopter";

    public static final int TYPE_FIRETRUCK = 63;
    public static final String FIRETRUCK = "firetruck";

    public static final int TYPE_BUS = 64;
    public static final String BUS = "bus";

    public static final int TYPE_CAR = 65;
    public static final String CAR = "car";

    public static final int TYPE_BICYCLE = 66;
    public static final String BICYCLE = "bicycle";

    public static final int TYPE_SHIP = 67;
    public static final String SHIP = "ship";

    public static final int TYPE_TRAIN = 68;
    public static final String TRAIN = "train";

    public static final int TYPE_HORSES_WAGON = 69;
    public static final String HORSES_WAGON = "horses_wagon";

    public static final int TYPE_TRACTOR = 70;
    public static final String TRACTOR = "tractor";

    public static final int TYPE_MOTORCYCLE = 71;
    public static final String MOTORCYCLE = "motorcycle";

    public static final String MUSIC = "music";

    public static final int TYPE_XYLOPHONE = 80;
    public static final String XYLOPHONE = "xylophone";

    public static final int TYPE_FLUTE = 81;
    public static final String FLUTE = "flute";

    public static final int TYPE_ACCORDION = 82;
    public static final String ACCORDION = "accordion";

    public static final int TYPE_TRUMPET = 83;
    public static final String TRUMPET = "trumpet";

    public static final int TYPE_HARMONICA = 84;
    public static final String HARMONICA = "harmonica";

    public static final int TYPE_GUITAR = 85;
    public static final String GUITAR = "guitar";

    public static final int TYPE_VIOLIN = 86;
    public static final String VIOLIN = "violin";

    public static final int TYPE_ORGAN = 87;
    public static final String ORGAN = "organ";

    public static final int TYPE_HARP = 88;
    public static final String HARP = "harp";

    public static final int TYPE_SAXOPHONE = 89;
    public static final String SAXOPHONE = "saxophone";

    public static final int TYPE_DRUM = 90;
    public static final String DRUM = "drum";

    public static final int TYPE_PIANO = 91;
    public static final String PIANO = "piano";

    public static final int DIALOG_COUNT_NUMBER = 0;

    public static final String BUY_DIALOG = "buy_dialog";

    public static final String RATE_DIALOG = "rate_dialog";

    public static final String SHOW_RATE_DIALOG = "show_rate_dialog";

    public static final String PATH = "path";

    public static final String LICENSE = "license";

    public static final String RESULT_LICENSE = "resoult_license";

    /**
     * Name of the preferences file that BaseActivity.getFinishTouch opens in private mode.
     */
    public static final String SETTINGS_FILE = "settings_file";

    public static final String SHOW_TITLE = "show_title";

    public static final String LOCALE = "locale";

    /**
     * Each language index from 0 to 9 is followed by its two-letter language code, for example
     * GERMAN 1 with "de" and JAPANESE 9 with "ja".
     */
    public static final int ENGLISH = 0;

    public static final String ENGLISH_CODE = "en";

    public static final int GERMAN = 1;

    public static final String GERMAN_CODE = "de";

    public static final int FRENCH = 2;

    public static final String FRENCH_CODE = "fr";

    public static final int ITALIAN = 3;

    public static final String ITALIAN_CODE = "it";

    public static final int KOREAN = 4;

    public static final String KOREAN_CODE = "ko";

    public static final int RUSSIAN = 5;

    public static final String RUSSIAN_CODE = "ru";

    public static final int SPANISH = 6;

    public static final String SPANISH_CODE = "es";

    public static final int UKRAINIAN = 7;

    public static final String UKRAINIAN_CODE = "uk";

    public static final int CHINESE_PRC = 8;

    public static final String CHINESE_PRC_CODE = "zh";

    public static final int JAPANESE = 9;

    public static final String JAPANESE_CODE = "ja";

    public static final String RESULT_DOWNLOAD = "resoult_download";

    /**
     * DONT_ALLOW and DOWNLOAD_ERROR both equal 0, so a value of 0 alone does not say which of the
     * two pairs it came from.
     */
    public static final int ALLOW = 200;

    public static final int DONT_ALLOW = 0;

    public static final int DOWNLOAD_SUCCESS = 100;

    public static final int DOWNLOAD_ERROR = 0;

    /**
     * Joined between the external storage root and the package name to form the expansion file's
     * folder.
     */
    public static final String EXP_PATH = "/Android/obb/";

    /**
     * Preference key for whether a touch closes an item screen; when the key is absent, the reader
     * treats it as true.
     */
    public static final String CHECK_RETURN = "check_return";

    /**
     * Title modes: YES keeps the title shown, NO does not make it visible, and DELAY, like any
     * other value, shows it and then fades it out after 3000 ms.
     */
    public static final int SHOW_TITLE_YES = 0;

    public static final int SHOW_TITLE_NO = 1;

    public static final int SHOW_TITLE_DELAY = 2;
    public static final String TAB_NUMBER = "tab_number";
}
