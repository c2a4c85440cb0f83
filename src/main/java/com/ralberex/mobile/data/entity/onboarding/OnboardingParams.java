/*
 * Holds fixed onboarding values: string codes for age bands, goals, experience, gender and program
 * levels, plus a lookup table from string keys to HardcodedProgram records. The static block fills
 * the table once, when the class is initialized, and callers read it with get, which returns null
 * for any key not put there. The String fields are compile-time constants, so code that reads them
 * gets the values inlined and does not trigger that static block. There are no methods; all state
 * is static and shared by every caller.
 */
package com.ralberex.mobile.data.entity.onboarding;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds onboarding-related constants
 */
public class OnboardingParams {
    /**
     * Values are whole HardcodedProgram records, not bare ids. final fixes only the reference:
     * entries can still be put or removed at run time, and HashMap does no locking of its own.
     * Class initialization publishes the filled table to all threads; later writes are not
     * synchronized. Keys match by exact, case-sensitive String equality, so a lookup string must
     * match character for character, hyphens included.
     */
    public static final Map<String, HardcodedProgram> articleToProgramIdMap = new HashMap<String, HardcodedProgram>();

    /**
     * Contiguous age bands; the last one is open-ended, written with a trailing plus, so "36+"
     * stands for every age from 36 upward.
     */
    public static final String AGE_18_22 = "18-22";
    public static final String AGE_23_28 = "23-28";
    public static final String AGE_29_35 = "29-35";
    public static final String AGE_36 = "36+";

    /**
     * Lowercase, underscore-separated goal codes; comparisons against them are case-sensitive.
     */
    public static final String GOAL_LOSE_FAT     = "lose_fat";
    public static final String GOAL_BUILD_MUSCLE = "build_muscle";
    public static final String GOAL_TRANSFORM    = "transform";

    /**
     * Lowercase experience codes. They differ from the capitalized BEGINNER, INTERMEDIATE and
     * EXPERT below only in case, and String.equals treats them as different, so
     * "expert".equals(EXPERT) is false.
     */
    public static final String EXPERIENCE_BEGINNER      = "beginner";
    public static final String EXPERIENCE_INTERMEDIATE  = "intermediate";
    public static final String EXPERIENCE_EXPERT        = "expert";

    /**
     * Lowercase gender codes, compared by exact equality like the other codes.
     */
    public static final String GENDER_FEMALE     = "female";
    public static final String GENDER_MALE       = "male";


    /**
     * Capitalized level labels used as HardcodedProgram.level in the table below; ALL has no
     * lowercase counterpart among the experience codes.
     */
    public static final String ALL              = "All";
    public static final String BEGINNER         = "Beginner";
    public static final String INTERMEDIATE     = "Intermediate";
    public static final String EXPERT           = "Expert";

    static {
        // A fresh HardcodedProgram is created before every put; setting fields on the previous
        // instance instead would alter an entry already stored, because the map keeps the object
        // reference. The map field is declared above this block, so its initializer has already
        // run and these puts never meet a null map.
        HardcodedProgram program = new HardcodedProgram();
        // Every entry follows this pattern. For example, after the put below, get on that key
        // returns a record with this programId, avgTime "48" and level "All". avgTime is kept as
        // text, so a caller needing a number must parse it: Integer.parseInt("48") gives 48, and a
        // null record or null field must be checked first.
        program.programId = "50d4cffe0cf2a2d1ee7ef234"; program.avgTime = "48"; program.level = ALL;
        articleToProgramIdMap.put("d926a98f-19ef-4480-9dea-b537744ac7bf", program);

        program = new HardcodedProgram();
        program.programId = "520a62d10cf2e00740745298"; program.avgTime = "45"; program.level = EXPERT;
        articleToProgramIdMap.put("0a490faa-825d-4eab-be4e-6207c6d4c042", program);

        program = new HardcodedProgram();
        program.programId = "515c887b0cf27fea5312e2f3"; program.avgTime = "88"; program.level = EXPERT;
        articleToProgramIdMap.put("09e3f878-7b81-4993-a772-38f2fca67b30", program);

        program = new HardcodedProgram();
        program.programId = "53569eee0cf2f0b59588da14"; program.avgTime = "45"; program.level = ALL;
        articleToProgramIdMap.put("b9aeaa6a-b739-4c81-83be-62eafefdd109", program);

        program = new HardcodedProgram();
        program.programId = "50de0eed0cf2ec08367c9e85"; program.avgTime = "45"; program.level = ALL;
        articleToProgramIdMap.put("3e4e2474-6191-4124-9ba5-7dcc9005587a", program);

        program = new HardcodedProgram();
        program.programId = "54e7ba170cf25098edf4422d"; program.avgTime = "33"; program.level = ALL;
        articleToProgramIdMap.put("bf557839-679a-4d9f-8fbe-a7edaf5ad18c", program);

        program = new HardcodedProgram();
        program.programId = "548b26480cf2df2ae25cb6a6"; program.avgTime = "45"; program.level = EXPERT;
        articleToProgramIdMap.put("a1d72ae4-c387-4dec-a331-e63e7e865262", program);

        program = new HardcodedProgram();
        program.programId = "50dce33f0cf27511a834db83"; program.avgTime = "38"; program.level = ALL;
        articleToProgramIdMap.put("2fc79725-46e0-40c3-9131-2ce60a52d8e5", program);

        program = new HardcodedProgram();
        program.programId = "50d0beb70cf20870d95f0b83"; program.avgTime = "34"; program.level = EXPERT;
        articleToProgramIdMap.put("2969f9af-dfa8-4042-8858-bfa12dc0e861", program);

        program = new HardcodedProgram();
        program.programId = "551ec8fa0cf2b086b7261276"; program.avgTime = "45"; program.level = EXPERT;
        articleToProgramIdMap.put("6cb57d50-579a-454c-a349-fbafe9f4f033", program);

        program = new HardcodedProgram();
        program.programId = "52fe6dd80cf2940dd98204c3"; program.avgTime = "45"; program.level = EXPERT;
        articleToProgramIdMap.put("eec2266d-6115-4960-b355-3534759fcf76", program);

        program = new HardcodedProgram();
        program.programId = "50eb3dda0cf2339492b02134"; program.avgTime = "45"; program.level = ALL;
        articleToProgramIdMap.put("3aafd53f-85f0-4c6b-b2c9-52311c4a71e1", program);

        program = new HardcodedProgram();
        program.programId = "50ec6bb50cf2339492b089c8"; program.avgTime = "38"; program.level = EXPERT;
        articleToProgramIdMap.put("dd0bf33f-50e3-499f-82cb-28c7645f6d79", program);

        // First BEGINNER entry; levels across the table are any of the four capitalized labels, in
        // no fixed order.
        program = new HardcodedProgram();
        program.programId = "50db53aa0cf2280f8ac085fd"; program.avgTime = "48"; program.level = BEGINNER;
        articleToProgramIdMap.put("f120dcac-fbda-4eec-94b8-9885a20d2d1d", program);

        program = new HardcodedProgram();
        program.programId = "519d35750cf21a1f93005f85"; program.avgTime = "73"; program.level = EXPERT;
        articleToProgramIdMap.put("8e22b87c-4d12-4405-8ef0-33161b6e2cc0", program);

        program = new HardcodedProgram();
        program.programId = "53d2d84c0cf279f33586bb3a"; program.avgTime = "45"; program.level = BEGINNER;
        articleToProgramIdMap.put("ca1872c5-26ba-4b13-8ffd-319edc57f627", program);

        program = new HardcodedProgram();
        program.programId = "53860fd10cf2ecc8ce9e4ced"; program.avgTime = "45"; program.level = ALL;
        articleToProgramIdMap.put("671849c4-c651-490b-b7a4-417b470bdbda", program);

        program = new HardcodedProgram();
        program.programId = "54b844f40cf2be27faf53b98"; program.avgTime = "38"; program.level = ALL;
        articleToProgramIdMap.put("d0d4bb19-ae13-489a-bd74-c2ff98f4e9ff", program);

        program = new HardcodedProgram();
        program.programId = "5644dcc10cf261c93c4c821d"; program.avgTime = "45"; program.level = ALL;
        articleToProgramIdMap.put("c2b859aa-187a-4ecb-9a78-2e2efdfaca48", program);

        program = new HardcodedProgram();
        program.programId = "529d0f580cf2b1e3edd9caca"; program.avgTime = "45"; program.level = ALL;
        articleToProgramIdMap.put("3db290c4-3cdc-4420-8452-32b1aed7bc09", program);

        program = new HardcodedProgram();
        program.programId = "56bccf790cf28e1c8447d238"; program.avgTime = "45"; program.level = ALL;
        articleToProgramIdMap.put("52436194-c0a6-48b1-b264-2a43f0660b77", program);

        program = new HardcodedProgram();
        program.programId = "56783b110cf294e344f38943"; program.avgTime = "45"; program.level = ALL;
        articleToProgramIdMap.put("334b604a-f038-46a9-8d27-15260d293c57", program);

        program = new HardcodedProgram();
        program.programId = "56a1667c0cf2f7468a5f859b"; program.avgTime = "45"; program.level = EXPERT;
        articleToProgramIdMap.put("e761978b-30ee-495f-a497-941aa2ff2c5d", program);

        // First INTERMEDIATE entry; avgTime values vary per entry, so no single default can stand
        // in for them.
        program = new HardcodedProgram();
        program.programId = "558d7d380cf28aa344e7b8d8"; program.avgTime = "61"; program.level = INTERMEDIATE;
        articleToProgramIdMap.put("a8f76139-de06-4eb2-8412-e579d9d1ba41", program);

        program = new HardcodedProgram();
        program.programId = "5457ce2c0cf286baa980ac42"; program.avgTime = "34"; program.level = ALL;
        articleToProgramIdMap.put("63749fca-46e4-44b5-b1da-eea5eac73d82", program);

        program = new HardcodedProgram();
        program.programId = "54f0c23c0cf25098edfa424a"; program.avgTime = "55"; program.level = EXPERT;
        articleToProgramIdMap.put("891e2781-9ae0-4d40-8347-6ccce675cd71", program);

        program = new HardcodedProgram();
        program.programId = "5612e5a20cf2cfdc596a7ae0"; program.avgTime = "45"; program.level = ALL;
        articleToProgramIdMap.put("2b2df7fd-5add-4985-a15b-ea1a942af7ff", program);

        program = new HardcodedProgram();
        program.programId = "52e6c3610cf2539ca6a51bda"; program.avgTime = "39"; program.level = ALL;
        articleToProgramIdMap.put("c823233f-b46e-433f-9690-c3d5a0ceb2e5", program);

        program = new HardcodedProgram();
        program.programId = "53e3c6250cf2074108f70a1c"; program.avgTime = "41"; program.level = INTERMEDIATE;
        articleToProgramIdMap.put("2956ad04-04bf-48ef-a2cf-0908e3b476b3", program);

        program = new HardcodedProgram();
        program.programId = "527d66970cf2c229a3f94e56"; program.avgTime = "31"; program.level = BEGINNER;
        articleToProgramIdMap.put("209a8179-1a9b-4e92-b10a-3146759a5b80", program);

        program = new HardcodedProgram();
        program.programId = "55b2696d0cf20cc4cfdd9d27"; program.avgTime = "60"; program.level = INTERMEDIATE;
        articleToProgramIdMap.put("d997ece3-097e-46f6-98ed-1ff90d4256a9", program);

        program = new HardcodedProgram();
        program.programId = "56901b350cf2e1800b02675b"; program.avgTime = "43"; program.level = ALL;
        articleToProgramIdMap.put("5bbcbb46-d62c-483d-9302-3efae12e224c", program);

        program = new HardcodedProgram();
        program.programId = "5627d3b10cf219359ddf37ba"; program.avgTime = "45"; program.level = ALL;
        articleToProgramIdMap.put("cedbdbf7-1beb-48ba-9e01-75913156239b", program);

        program = new HardcodedProgram();
        program.programId = "50f48d3f0cf20a2288ac68fc"; program.avgTime = "45"; program.level = ALL;
        articleToProgramIdMap.put("0495c8da-65cb-4272-8bbb-6e5b48d37020", program);

        program = new HardcodedProgram();
        program.programId = "50ec8d390cf20a2288aa1c97"; program.avgTime = "59"; program.level = EXPERT;
        articleToProgramIdMap.put("db36f7c9-6422-476c-ac50-6f74faeab66e", program);

        program = new HardcodedProgram();
        program.programId = "560c11600cf29163c4cc7df9"; program.avgTime = "45"; program.level = ALL;
        articleToProgramIdMap.put("c08fdd77-55e6-4cf1-bd48-fde22ebe9815", program);

        program = new HardcodedProgram();
        program.programId = "553a6c460cf25403c6bfa47c"; program.avgTime = "46"; program.level = EXPERT;
        articleToProgramIdMap.put("950e66f1-b008-471e-949e-3d1f47a74d7b", program);

        program = new HardcodedProgram();
        program.programId = "510c48710cf2beb6ff8ea61e"; program.avgTime = "45"; program.level = EXPERT;
        articleToProgramIdMap.put("36cba169-529c-40e3-991d-7bba02602c72", program);

        program = new HardcodedProgram();
        program.programId = "50f47cca0cf2339492b2d3bf"; program.avgTime = "60"; program.level = EXPERT;
        // This key is put again in the next entry; HashMap.put replaces the stored value, so this
        // record, level "Expert" with avgTime "60", cannot be reached through the table.
        articleToProgramIdMap.put("098f6683-1717-4a20-b7d5-b03248cdd711", program);

        program = new HardcodedProgram();
        program.programId = "581ba8790cf2a45eb3455205"; program.avgTime = "45"; program.level = ALL;
        // Replaces the record stored under the same key just above; get on this key returns this
        // one, level "All" with avgTime "45".
        articleToProgramIdMap.put("098f6683-1717-4a20-b7d5-b03248cdd711", program);

        program = new HardcodedProgram();
        program.programId = "50db7ae30cf279cf167f462e"; program.avgTime = "45"; program.level = ALL;
        articleToProgramIdMap.put("09a757da-7dc4-44f5-a0ea-14560a304927", program);

        program = new HardcodedProgram();
        program.programId = "57055e6e0cf2338a203cc63d"; program.avgTime = "45"; program.level = ALL;
        // The same key is put here and in the three entries that follow; each put replaces the one
        // before, so only the final BEGINNER record remains for it.
        articleToProgramIdMap.put("a0bb8ab0-b433-463d-862f-d276ebd0cf22", program);

        program = new HardcodedProgram();
        program.programId = "50f70ed50cf2774c022f001e"; program.avgTime = "42"; program.level = INTERMEDIATE;
        articleToProgramIdMap.put("a0bb8ab0-b433-463d-862f-d276ebd0cf22", program);

        program = new HardcodedProgram();
        program.programId = "57ab73120cf250ac70c7a847"; program.avgTime = "45"; program.level = EXPERT;
        articleToProgramIdMap.put("a0bb8ab0-b433-463d-862f-d276ebd0cf22", program);

        program = new HardcodedProgram();
        program.programId = "57c073c30cf2504822737d64"; program.avgTime = "45"; program.level = BEGINNER;
        // Last put wins for this repeated key. With one key put twice and another four times, the
        // 45 puts in this block leave 41 distinct keys in the table.
        articleToProgramIdMap.put("a0bb8ab0-b433-463d-862f-d276ebd0cf22", program);
    }
}
