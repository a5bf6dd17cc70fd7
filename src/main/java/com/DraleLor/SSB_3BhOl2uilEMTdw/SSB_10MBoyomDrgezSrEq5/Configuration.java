package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_10MBoyomDrgezSrEq5;

/**
 *
 *         Game configuration information.
 */
public class Configuration {

	/**
	 * Known archive format versions, numbered upward from 0.
	 */
	public final static int GAME_ARCHIVE_VERSION_0 = 0;
	public final static int GAME_ARCHIVE_VERSION_1 = 1;
	public final static int GAME_ARCHIVE_VERSION_2 = 2;
	public final static int GAME_ARCHIVE_VERSION_3 = 3;

	// Game records version
	public final static String GAME_ARCHIVE_VERSION_EXT = ".p06l";

	// System variable's extension
	public static final String SUPER_SYSTEM_VARIATE_EXT = ".tgnzJ9NpcpOw";

	// Game records'extension
	public static final String GAME_ARCHIVE_EXT = ".W6Rm4L";

	// Game timer records extension
	public static final String TIMER_ARCHIVE_EXT = ".lTl5VvfytFfsJl";

	// User records extension
	public static final String USER_ARCHIVE_EXT = ".PuyRQi";

	// Engine records extension
	public static final String ENGINE_ARCHIVE_EXT = ".BnPtJ57eA";

	// Player extension
	public static final String PLAYER_EXT = ".bo5NpsKtUzoPW";
	
	// Guide's extension
	public static final String GUIDE_ARCHIVE_EXT = ".Trxlm76evo";

	// Dialog's hero name variable
	public static final String DIALOG_PLAYER_NAME = "playerName";

	// Whether missing archives are restored from the backup copies
	public static boolean BACKUP_ARCHIVE;

	public static int READ_GAME_ARCHIVE_VERSION;
}
