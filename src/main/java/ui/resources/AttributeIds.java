/*
 * Holds integer id arrays together with int constants that give positions inside those arrays, so
 * callers can read a value by its place in an array instead of searching for the id. A caller
 * picks an array and then uses the index constants whose name begins with that array's hex part
 * and length, since only those positions are set up to match that array. The class keeps no
 * mutable state of its own and needs no order of calls. Every member is a static final field, so
 * the values are fixed once the class is loaded.
 */
package ui.resources;

/**
 * Styleable attribute id arrays and the indices of attributes within them.
 * Each array is named after the hex value of its first attribute id and its length;
 * each index constant is named after its array followed by the index it holds.
 */
public final class AttributeIds {
    /**
     * The index constants appear in no particular order, and each one's value equals the last
     * number in its name. That number is a zero-based position in the array with the same hex part
     * and length. For example, this constant, 15, points at the sixteenth entry of
     * styleable_010100DA_17. Being compile-time constants, these values are copied into each class
     * that reads them, so a changed value only reaches a caller once that caller is rebuilt.
     */
    public static final int attr_010100DA_17_15 = 15;
    public static final int attr_010100AF_30_16 = 16;
    public static final int attr_01010107_4_0 = 0;
    public static final int attr_01010142_4_3 = 3;
    /**
     * The constants for styleable_01010002_23 run from 0 through 22, one for each of that array's
     * 23 entries. Any of its positions can therefore be reached by name.
     */
    public static final int attr_01010002_23_0 = 0;
    public static final int attr_010100DA_17_16 = 16;
    public static final int attr_010100AF_30_17 = 17;
    public static final int attr_01010034_21_4 = 4;
    /**
     * Indices into the 125-entry styleable_01010057_125 go up to 124, its last valid position.
     * This one, 115, selects 2130903374.
     */
    public static final int attr_01010057_125_115 = 115;
    public static final int attr_01010002_23_1 = 1;
    public static final int attr_010100AF_30_18 = 18;
    public static final int attr_01010034_7_0 = 0;
    public static final int attr_01010002_23_2 = 2;
    public static final int attr_010100B2_5_0 = 0;
    public static final int attr_010100AF_30_19 = 19;
    public static final int attr_01010107_4_2 = 2;
    public static final int attr_01010002_23_3 = 3;
    public static final int attr_010100B2_5_1 = 1;
    public static final int attr_010100AF_30_20 = 20;
    public static final int attr_01010034_7_1 = 1;
    public static final int attr_01010034_21_1 = 1;
    public static final int attr_01010002_23_4 = 4;
    public static final int attr_010100B2_5_2 = 2;
    public static final int attr_010100AF_30_21 = 21;
    public static final int attr_01010057_125_122 = 122;
    public static final int attr_01010034_7_6 = 6;
    public static final int attr_01010057_125_119 = 119;
    public static final int attr_01010002_23_5 = 5;
    public static final int attr_010100B2_5_3 = 3;
    public static final int attr_010100AF_30_22 = 22;
    public static final int attr_01010057_125_123 = 123;
    public static final int attr_01010002_23_6 = 6;
    public static final int attr_010100B2_5_4 = 4;
    public static final int attr_010100AF_30_23 = 23;
    public static final int attr_010100F2_8_2 = 2;
    public static final int attr_01010002_23_7 = 7;
    public static final int attr_010100AF_30_24 = 24;
    /**
     * Two arrays share the hex part 7F030034, with lengths 29 and 6, so the length in the name is
     * the only thing that tells their index sets apart. This constant, 2, gives 2130903094 in
     * styleable_7F030034_29, but the same position in styleable_7F030034_6 holds 2130903125.
     */
    public static final int attr_7F030034_29_2 = 2;
    public static final int attr_01010002_23_8 = 8;
    public static final int attr_010100AF_30_25 = 25;
    /**
     * Worked example: styleable_01010034_7 is {16842804, 16843117, 16843118, 16843119, ...}. This
     * index of 3 therefore reads 16843119. The same number 3 used on styleable_01010034_21 would
     * read 2130903089 instead.
     */
    public static final int attr_01010034_7_3 = 3;
    public static final int attr_01010057_125_84 = 84;
    public static final int attr_010100F2_8_5 = 5;
    public static final int attr_7F030034_29_27 = 27;
    public static final int attr_01010002_23_9 = 9;
    public static final int attr_010100AF_30_26 = 26;
    public static final int attr_01010034_21_9 = 9;
    public static final int attr_01010002_23_10 = 10;
    public static final int attr_01010124_14_0 = 0;
    public static final int attr_010100AF_30_27 = 27;
    public static final int attr_7F030034_29_7 = 7;
    public static final int attr_7F030034_29_1 = 1;
    public static final int attr_01010002_23_11 = 11;
    public static final int attr_01010124_14_1 = 1;
    public static final int attr_010100AF_30_28 = 28;
    public static final int attr_01010002_23_12 = 12;
    public static final int attr_01010124_14_2 = 2;
    public static final int attr_010100AF_30_29 = 29;
    public static final int attr_01010057_125_1 = 1;
    public static final int attr_01010002_23_13 = 13;
    public static final int attr_01010124_14_3 = 3;
    public static final int attr_7F030034_29_25 = 25;
    public static final int attr_01010057_125_116 = 116;
    public static final int attr_010100F2_8_0 = 0;
    public static final int attr_01010034_7_4 = 4;
    public static final int attr_01010002_23_14 = 14;
    public static final int attr_01010124_14_4 = 4;
    public static final int attr_01010000_5_0 = 0;
    public static final int attr_01010034_21_8 = 8;
    public static final int attr_01010002_23_15 = 15;
    public static final int attr_01010124_14_5 = 5;
    public static final int attr_01010000_5_4 = 4;
    public static final int attr_01010119_4_3 = 3;
    public static final int attr_7F03009C_2_0 = 0;
    public static final int attr_01010034_21_10 = 10;
    public static final int attr_01010107_4_3 = 3;
    public static final int attr_01010002_23_16 = 16;
    public static final int attr_01010124_14_6 = 6;
    public static final int attr_010100F2_8_6 = 6;
    public static final int attr_01010002_23_17 = 17;
    public static final int attr_01010124_14_7 = 7;
    public static final int attr_010100D4_3_0 = 0;
    public static final int attr_01010057_125_118 = 118;
    public static final int attr_01010002_23_18 = 18;
    public static final int attr_01010124_14_8 = 8;
    public static final int attr_010100D4_3_1 = 1;
    public static final int attr_7F030034_29_15 = 15;
    public static final int attr_7F030034_29_20 = 20;
    public static final int attr_01010002_23_19 = 19;
    public static final int attr_01010124_14_9 = 9;
    public static final int attr_010100D4_3_2 = 2;
    public static final int attr_01010034_21_14 = 14;
    public static final int attr_01010002_23_20 = 20;
    public static final int attr_01010124_14_10 = 10;
    public static final int attr_7F030034_29_9 = 9;
    public static final int attr_010100F2_8_1 = 1;
    public static final int attr_01010002_23_21 = 21;
    public static final int attr_01010124_14_11 = 11;
    public static final int attr_010100D0_3_0 = 0;
    public static final int attr_01010142_4_0 = 0;
    public static final int attr_7F030034_29_10 = 10;
    public static final int attr_01010002_23_22 = 22;
    public static final int attr_01010124_14_12 = 12;
    public static final int attr_010100D0_3_1 = 1;
    public static final int attr_01010034_21_5 = 5;
    public static final int attr_01010034_21_11 = 11;
    public static final int attr_01010124_14_13 = 13;
    public static final int attr_010100D0_3_2 = 2;
    public static final int attr_010100AE_9_1 = 1;
    public static final int attr_010100AE_9_5 = 5;
    public static final int attr_01010095_16_0 = 0;
    public static final int attr_01010057_125_120 = 120;
    public static final int attr_01010034_21_18 = 18;
    public static final int attr_010100AE_9_7 = 7;
    public static final int attr_01010095_16_1 = 1;
    public static final int attr_7F030034_29_0 = 0;
    public static final int attr_0101013F_1_0 = 0;
    public static final int attr_010100F2_8_3 = 3;
    public static final int attr_010100AE_9_8 = 8;
    public static final int attr_01010095_16_2 = 2;
    public static final int attr_01010095_16_3 = 3;
    public static final int attr_7F030034_29_14 = 14;
    public static final int attr_01010057_125_121 = 121;
    /**
     * styleable_010100AF_9 and styleable_010100AF_30 both start with 16842927 and are told apart
     * only by length. Index 1 here gives 16842948, while index 1 of the 30-entry array gives
     * 16843072.
     */
    public static final int attr_010100AF_9_0 = 0;
    public static final int attr_01010176_3_0 = 0;
    public static final int attr_01010095_16_10 = 10;
    public static final int attr_7F030034_29_17 = 17;
    public static final int attr_7F030034_29_22 = 22;
    public static final int attr_010100AF_9_1 = 1;
    public static final int attr_01010176_3_2 = 2;
    public static final int attr_7F030034_29_3 = 3;
    public static final int attr_01010095_16_11 = 11;
    public static final int attr_7F030034_6_4 = 4;
    public static final int attr_010100AF_9_2 = 2;
    public static final int attr_01010095_16_12 = 12;
    public static final int attr_010100AF_9_3 = 3;
    public static final int attr_01010095_16_13 = 13;
    public static final int attr_01010142_4_2 = 2;
    /**
     * Index 124 is the last position of the 125-entry array and selects 2130903392. An index at or
     * above an array's length makes Java throw ArrayIndexOutOfBoundsException when the element is
     * read.
     */
    public static final int attr_01010057_125_124 = 124;
    public static final int attr_010100AF_9_4 = 4;
    public static final int attr_7F0300F0_2_0 = 0;
    public static final int attr_01010095_16_14 = 14;
    public static final int attr_01010034_21_17 = 17;
    public static final int attr_7F030029_1_0 = 0;
    public static final int attr_01010142_4_1 = 1;
    public static final int attr_01010034_21_6 = 6;
    public static final int attr_010100AF_9_5 = 5;
    public static final int attr_7F0300F0_2_1 = 1;
    public static final int attr_01010095_16_15 = 15;
    public static final int attr_01010057_125_0 = 0;
    public static final int attr_010100AF_9_6 = 6;
    public static final int attr_010100F2_8_7 = 7;
    public static final int attr_01010119_4_2 = 2;
    public static final int attr_010100AF_9_7 = 7;
    public static final int attr_010100DA_17_0 = 0;
    public static final int attr_010100AF_30_0 = 0;
    public static final int attr_01010034_7_2 = 2;
    public static final int attr_010100AF_9_8 = 8;
    public static final int attr_010100DA_17_1 = 1;
    public static final int attr_010100AF_30_2 = 2;
    public static final int attr_7F03009C_2_1 = 1;
    public static final int attr_7F030034_29_12 = 12;
    public static final int attr_010100DA_17_2 = 2;
    public static final int attr_010100AF_30_3 = 3;
    public static final int attr_01010057_125_114 = 114;
    public static final int attr_7F030034_6_3 = 3;
    public static final int attr_010100B3_4_0 = 0;
    public static final int attr_010100DA_17_3 = 3;
    public static final int attr_010100AF_30_4 = 4;
    public static final int attr_7F030034_29_13 = 13;
    public static final int attr_01010034_21_13 = 13;
    public static final int attr_010100B3_4_3 = 3;
    public static final int attr_010100DA_17_4 = 4;
    public static final int attr_010100AF_30_5 = 5;
    public static final int attr_01010034_21_2 = 2;
    public static final int attr_01010034_21_12 = 12;
    public static final int attr_01010034_21_7 = 7;
    public static final int attr_010100DA_17_5 = 5;
    public static final int attr_010100AF_30_6 = 6;
    public static final int attr_01010107_4_1 = 1;
    public static final int attr_7F030034_29_26 = 26;
    public static final int attr_7F030034_6_5 = 5;
    public static final int attr_010102AC_2_0 = 0;
    public static final int attr_010100DA_17_6 = 6;
    public static final int attr_010100AF_30_7 = 7;
    public static final int attr_01010034_7_5 = 5;
    public static final int attr_010102AC_2_1 = 1;
    public static final int attr_010100DA_17_7 = 7;
    public static final int attr_010100AF_30_8 = 8;
    public static final int attr_7F030034_6_2 = 2;
    public static final int attr_01010119_4_1 = 1;
    public static final int attr_01010057_125_117 = 117;
    public static final int attr_010100DA_17_8 = 8;
    public static final int attr_010100AF_30_9 = 9;
    public static final int attr_0101000E_6_0 = 0;
    public static final int attr_010100DA_17_9 = 9;
    public static final int attr_010100AF_30_10 = 10;
    public static final int attr_0101000E_6_1 = 1;
    public static final int attr_010100DA_17_10 = 10;
    public static final int attr_010100AF_30_11 = 11;
    public static final int attr_010100B3_1_0 = 0;
    public static final int attr_0101000E_6_2 = 2;
    public static final int attr_010100DA_17_11 = 11;
    public static final int attr_010100AF_30_12 = 12;
    public static final int attr_01010034_21_3 = 3;
    public static final int attr_0101000E_6_3 = 3;
    public static final int attr_010100DA_17_12 = 12;
    public static final int attr_010100AF_30_13 = 13;
    public static final int attr_7F030034_6_0 = 0;
    public static final int attr_0101000E_6_4 = 4;
    public static final int attr_010100DA_17_13 = 13;
    public static final int attr_010100AF_30_14 = 14;
    public static final int attr_7F030034_29_28 = 28;
    public static final int attr_0101000E_6_5 = 5;
    public static final int attr_010100DA_17_14 = 14;
    public static final int attr_010100AF_30_15 = 15;
    public static final int attr_010100F2_8_4 = 4;
    /**
     * In every array that follows, the ids appear in ascending order. Inserting an id therefore
     * shifts the position of each id after it, and both the values and the names of the matching
     * index constants, including the length in the name, would have to change with it.
     */
    public static final int[] styleable_7F030034_29 = {2130903092, 2130903093, 2130903094, 2130903156, 2130903157, 2130903158, 2130903159, 2130903160, 2130903161, 2130903170, 2130903175, 2130903176, 2130903195, 2130903217, 2130903218, 2130903219, 2130903220, 2130903221, 2130903228, 2130903231, 2130903259, 2130903276, 2130903288, 2130903291, 2130903292, 2130903331, 2130903334, 2130903362, 2130903371};
    public static final int[] styleable_010100B3_1 = {16842931};
    public static final int[] styleable_0101013F_1 = {16843071};
    /**
     * This zero-length array has no first id to name it by, so it breaks the hex-and-length naming
     * pattern. Any index into it throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] styleable_empty = new int[0];
    /**
     * This array shares its first two ids with styleable_7F030034_29, but after that the positions
     * diverge. Only indices 0 and 1 read the same id in both arrays.
     */
    public static final int[] styleable_7F030034_6 = {2130903092, 2130903093, 2130903125, 2130903217, 2130903334, 2130903371};
    public static final int[] styleable_7F03009C_2 = {2130903196, 2130903229};
    public static final int[] styleable_010100F2_8 = {16842994, 2130903107, 2130903108, 2130903248, 2130903249, 2130903273, 2130903313, 2130903314};
    public static final int[] styleable_0101011C_6 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] styleable_010100D0_2 = {16842960, 16843161};
    /**
     * This array and styleable_01010199_1 both begin with 16843161. That id is also the last entry
     * of styleable_010100D0_2, so one id can sit at different positions in different arrays.
     */
    public static final int[] styleable_01010199_4 = {16843161, 16843849, 16843850, 16843851};
    public static final int[] styleable_01010119_4 = {16843033, 2130903325, 2130903360, 2130903361};
    public static final int[] styleable_01010142_4 = {16843074, 2130903357, 2130903358, 2130903359};
    public static final int[] styleable_01010034_7 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * An id can sit at different positions in different arrays. For example, 2130903213 is at
     * index 16 here but at index 13 in styleable_01010095_16, where attr_01010095_16_13 reaches
     * it. Each index constant must therefore be used only with the array it is named for.
     */
    public static final int[] styleable_01010034_21 = {16842804, 2130903087, 2130903088, 2130903089, 2130903090, 2130903091, 2130903180, 2130903181, 2130903182, 2130903183, 2130903185, 2130903186, 2130903187, 2130903188, 2130903202, 2130903204, 2130903213, 2130903234, 2130903243, 2130903340, 2130903351};
    public static final int[] styleable_01010057_125 = {16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043, 2130903044, 2130903045, 2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903054, 2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903073, 2130903077, 2130903078, 2130903079, 2130903080, 2130903086, 2130903099, 2130903100, 2130903101, 2130903102, 2130903103, 2130903104, 2130903110, 2130903111, 2130903121, 2130903122, 2130903129, 2130903130, 2130903131, 2130903132, 2130903133, 2130903134, 2130903135, 2130903136, 2130903137, 2130903139, 2130903167, 2130903172, 2130903173, 2130903174, 2130903177, 2130903179, 2130903190, 2130903191, 2130903192, 2130903193, 2130903194, 2130903219, 2130903227, 2130903244, 2130903245, 2130903246, 2130903247, 2130903250, 2130903251, 2130903252, 2130903253, 2130903254, 2130903255, 2130903256, 2130903257, 2130903258, 2130903284, 2130903285, 2130903286, 2130903287, 2130903289, 2130903296, 2130903297, 2130903298, 2130903299, 2130903305, 2130903306, 2130903307, 2130903308, 2130903322, 2130903323, 2130903338, 2130903341, 2130903342, 2130903343, 2130903344, 2130903345, 2130903346, 2130903347, 2130903348, 2130903349, 2130903350, 2130903372, 2130903373, 2130903374, 2130903375, 2130903381, 2130903383, 2130903384, 2130903385, 2130903386, 2130903387, 2130903388, 2130903389, 2130903390, 2130903391, 2130903392};
    public static final int[] styleable_7F030029_1 = {2130903081};
    public static final int[] styleable_010101A5_5 = {16843173, 16843551, 16844359, 2130903082, 2130903233};
    public static final int[] styleable_01010107_4 = {16843015, 2130903105, 2130903112, 2130903113};
    public static final int[] styleable_7F03002C_8 = {2130903084, 2130903085, 2130903097, 2130903128, 2130903184, 2130903215, 2130903321, 2130903353};
    public static final int[] styleable_7F0300A5_7 = {2130903205, 2130903206, 2130903207, 2130903208, 2130903209, 2130903210, 2130903211};
    public static final int[] styleable_01010532_10 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903203, 2130903212, 2130903213, 2130903214, 2130903380};
    public static final int[] styleable_0101019D_12 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] styleable_010101A5_2 = {16843173, 16844052};
    public static final int[] styleable_010100AF_9 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130903176, 2130903178, 2130903271, 2130903311};
    public static final int[] styleable_010100B3_4 = {16842931, 16842996, 16842997, 16843137};
    public static final int[] styleable_010102AC_2 = {16843436, 16843437};
    public static final int[] styleable_0101000E_6 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * The 13 ids below 2130903040 come first, followed by 10 ids from 2130903053 up. This matches
     * the ascending order and gives 23 entries, the length in the name.
     */
    public static final int[] styleable_01010002_23 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130903053, 2130903071, 2130903072, 2130903083, 2130903155, 2130903222, 2130903223, 2130903278, 2130903310, 2130903376};
    public static final int[] styleable_010100AE_9 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903290, 2130903329};
    public static final int[] styleable_01010176_3 = {16843126, 16843465, 2130903279};
    public static final int[] styleable_7F03011F_1 = {2130903327};
    public static final int[] styleable_7F0300F0_2 = {2130903280, 2130903283};
    public static final int[] styleable_010100DA_17 = {16842970, 16843039, 16843296, 16843364, 2130903124, 2130903154, 2130903171, 2130903216, 2130903224, 2130903235, 2130903293, 2130903294, 2130903303, 2130903304, 2130903330, 2130903335, 2130903382};
    public static final int[] styleable_010100B2_5 = {16842930, 16843126, 16843131, 16843362, 2130903288};
    /**
     * This array has the same six ids in the same order as styleable_0101011C_6, but it is a
     * separate array object. The two compare equal with java.util.Arrays.equals but not with ==,
     * and writing into one leaves the other unchanged.
     */
    public static final int[] styleable_0101011C_6_copy = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] styleable_01010199_1 = {16843161};
    public static final int[] styleable_01010124_14 = {16843044, 16843045, 16843074, 2130903312, 2130903324, 2130903336, 2130903337, 2130903339, 2130903354, 2130903355, 2130903356, 2130903377, 2130903378, 2130903379};
    public static final int[] styleable_01010095_16 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903204, 2130903213, 2130903340, 2130903351};
    /**
     * Worked example: attr_010100AF_30_17 is 17, which selects 2130903288 here. The same id is
     * read through attr_010100B2_5_4 in styleable_010100B2_5 and through attr_7F030034_29_22 in
     * styleable_7F030034_29, so three different constants lead to one id.
     */
    public static final int[] styleable_010100AF_30 = {16842927, 16843072, 2130903106, 2130903126, 2130903127, 2130903156, 2130903157, 2130903158, 2130903159, 2130903160, 2130903161, 2130903259, 2130903260, 2130903261, 2130903272, 2130903274, 2130903275, 2130903288, 2130903331, 2130903332, 2130903333, 2130903362, 2130903363, 2130903364, 2130903365, 2130903366, 2130903367, 2130903368, 2130903369, 2130903370};
    public static final int[] styleable_01010000_5 = {16842752, 16842970, 2130903281, 2130903282, 2130903352};
    public static final int[] styleable_010100D4_3 = {16842964, 2130903095, 2130903096};
    /**
     * This array and styleable_010100D0_2 both begin with 16842960, and only their lengths tell
     * them apart. Index 1 yields 16842994 here but 16843161 in the two-entry array.
     */
    public static final int[] styleable_010100D0_3 = {16842960, 16842994, 16842995};
}
