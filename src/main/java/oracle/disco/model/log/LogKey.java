package oracle.disco.model.log;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * LogKey is a class used for a key for log writing or predication.
 *
 *  @see Log#write(java.lang.Object,java.lang.String)
 *  @see LogOutputStream#predicate
 */
public class LogKey {
    /** logkey for performance printing */
    public static final LogKey PERFORMANCE = new LogKey();
    /** logkey for connection printing */
    public static final LogKey CONNECTION = new LogKey();
    /** logkey for execute printing */
    public static final LogKey EXECUTE = new LogKey();
    /** logkey for xml printing */
    public static final LogKey XML = new LogKey();
    /** logkey for raw xml printing */
    public static final LogKey RAW_XML = new LogKey();
    /** logkey for warning printing */
    public static final LogKey WARNINGS = new LogKey();

    /** logkey for pc support printing */
    public static final LogKey PCSUPPORT = new LogKey();
    /** logkey for model sync printing */
    public static final LogKey MODELSYNC = new LogKey();
    /** logkey for memory printing */
    public static final LogKey MEMORY = new LogKey();
    /** logkey for option printing */
    public static final LogKey OPTIONS = new LogKey();
    /** logkey for server event printing */
    public static final LogKey SERVER_EVENT = new LogKey();
    /** logkey for exception logging */
    public static final LogKey EXCEPTIONS = new LogKey();
    /** logkey for data provider raw xml printing */
    public static final LogKey DATAPROVIDER_RAW_XML = new LogKey();

	/**
	 * Must stay in the same order and length as gValues: a tag at index i parses to gValues[i].
	 */
	private static final String[] gTags = {"performance",
											"connection",
											"execute",
									  		"xml",
									  		"raw_xml",
									  		"warnings",
									  		"pcsupport",
									  		"modelsync",
									  		"memory",
											"options",
											"server_event",
											"exceptions",
											"dataprovider_raw_xml",
									 		};

    /**
     * Each key is a distinct identity object; matching elsewhere compares these instances, not
     * names.
     */
    private static final LogKey[] gValues = {PERFORMANCE,
											 CONNECTION,
											 EXECUTE,
									   		 XML,
									   		 RAW_XML,
									   		 WARNINGS,
									   		 PCSUPPORT,
									   		 MODELSYNC,
									   		 MEMORY,
											 OPTIONS,
											 SERVER_EVENT,
											 EXCEPTIONS,
											 DATAPROVIDER_RAW_XML,
 									 		};

    /**
     * Matching is exact and case sensitive; "XML" is rejected while "xml" is accepted.
     */
    private static LogKey _parseKey(String str) {
        for(int i = 0; i < gTags.length; i++)
            if (gTags[i].equals(str))
                return gValues[i];
        // One unknown tag fails the whole parse, so no keys are returned for a partly valid
        // string.
        throw new IllegalArgumentException("Unrecognised LogKey " + str);
    }

    /**
     * Convert strings to logKeys.
     * @param str the string to convert.
     * @return the logkey.
     */
    public static LogKey[] parseKeys(String str) {
        Vector vec = new Vector();
        // Splits on whitespace; an empty or blank string yields an empty array, and duplicates are
        // kept.
        StringTokenizer st = new StringTokenizer(str);
        while (st.hasMoreTokens())
            vec.addElement(_parseKey(st.nextToken()));
        LogKey[] logkeys = new LogKey[vec.size()];
        vec.copyInto(logkeys);
        return logkeys;
    }
}
