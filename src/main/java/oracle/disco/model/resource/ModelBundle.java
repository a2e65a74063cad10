/*
 * Supplies the default message table for the model layer as a ListResourceBundle:
 * ResourceBundle.getBundle finds this class or one of its locale-named subclasses, calls
 * getContents(), and serves each value by its key. Keys are dotted, with a group prefix such as
 * CONNECTION, QUERY or SUBS before the dot. Messages that name an item carry placeholders like {0}
 * and {1}, which the bundle returns unfilled; the caller must substitute them, for example with
 * java.text.MessageFormat.
 */
package oracle.disco.model.resource;

import java.util.ListResourceBundle;

/**
 * Being public with a public no-argument constructor lets ResourceBundle.getBundle create it by
 * reflection; the empty locale subclasses add no rows, so a key missing here is missing for every
 * locale that resolves to them, and getString then throws MissingResourceException.
 */
public class ModelBundle extends ListResourceBundle 
{
    /**
     * Exists only so getBundle can instantiate the class; it adds nothing to the superclass
     * construction.
     */
    public ModelBundle() 
    { super(); }
        
    /**
     * Returns the shared static table itself rather than a copy, so each locale subclass hands
     * ResourceBundle the same array; ResourceBundle turns the rows into its key lookup, and a row
     * with a null key or value makes that step throw NullPointerException.
     */
    public Object[][] getContents() 
	{ 
        return contents; 
    }
    
    /**
     * Each row is a pair of key and message, in no required order; if two rows ever share a key,
     * the later row's value replaces the earlier one in the lookup. Values are returned verbatim,
     * so nothing trims the padding or trailing blanks some messages carry, and
     * CONNECTION.PING_FAILURE yields text ending in a space. Every SUBS name has a _TOKEN twin
     * whose value starts with "&", for instance SUBS.INSERTITEM_TIME maps to "Time" and
     * SUBS.INSERTITEM_TIME_TOKEN to "&Time"; SUBS.INSERTITEM_DATAPOINTS_TOKEN and
     * SUBS.INSERTITEM_DATA_TOKEN share the value "&Data", so a reverse lookup by value cannot tell
     * them apart. Placeholders count from {0}, as in CONNECTION.FAIL_URL_NAMING, which takes {0}
     * and {1}.
     */
    static final Object[][] contents = 
    {
		{ "CONDITION.ID_MISSING","Id of the element not provided" },
        //Connect errors
        {"CONNECTION.CLASS_CONFLICT",       "Discoverer has detected a conflict loading java class {0}.  This can happen if there is a conflicting classpath environment variable set on your machine.  Please try again after clearing your classpath."   	                },
        {"CONNECTION.COMMUNICATION_ERROR",  "Communication error or ORB internal error"                                                                                                                                                                                                                         },
		{"CONNECTION.ORB_INITIALISATION_FAILURE", "Orb initialisation failure"                                                                                                                                                                      											},
        {"CONNECTION.PING_FAILURE",         "Connection to session lost "                                                                                                                                           							    							},
        {"CONNECTION.WAN",                  "Wide area network connection failed.   " 			               													    							},        
        {"CONNECTION.LAN",                  "Local area network connection failed."		                    														    						    },
        {"CONNECTION.GATEKEEPER_LAN",       "Local area network connection via gatekeeper failed."    	                                																				},
        {"CONNECTION.GATEKEEPER_WAN",       "Wide area network connection via gatekeeper failed.   " 																																		},		
        {"CONNECTION.RETRY_VIA_GATEKEEPER_FAILED", "Gatekeeper connection failed."},
		{"CONNECTION.ORB_FAILURE_CONNECTING_MODEL","Orb failure connecting to Model Interface"																																							},
		{"CONNECTION.FAILURE_CONNECTING_MODEL","Failed to connect to Model Interface"	                                																												},
        {"CONNECTION.MALFORMED_LOCATOR_URL","Unable to read locator.ior.  Location {0} malformed."                              																									    },
        {"CONNECTION.FAIL_GENERAL_LOCATOR_CONNECT","Call to locator {0} failed."                             																																		},
		{"CONNECTION.FAIL_READ_LOCATOR_IOR","Unable to read locator.ior file at location {0}."                                                                          																									},
        {"CONNECTION.FAIL_URL_NAMING",      "Failed to connect to locator {0} pointed to by locator.ior file at {1}.  "                                                           									},
        {"CONNECTION.FAIL_SESSION_CONNECT", "Failed to connect to session {0} using OSAgent."                               																							},
		{"CONNECTION.FAIL_LOCATOR_CONNECT", "Failed to connect to locator {0} using OSAgent.  " 																																		},
		{"CONNECTION.FAIL_SESSION_START_VIA_LOCATOR","Locator unable to start session {0}. "                                                                                   																				},
		{"CONNECTION.LOCALE_NOT_FOUND",	    "Session failed to find locale {0}"                                                                																							},
		{"CONNECTION.RESOURCE_DLL_NOT_FOUND","Session failed to find Resource dll for locale {0}"                                                                             																							},
		{"CONNECTION.NO_LOCAL_IP_ADDRESS",  "Unable to find local ip address."                                                                                                															},
		{"COMMON.TEST1","This is test1"                                                                                                                                                                         			            },
		{"CONNECTION.GENERAL_CONNECT_EXCEPTION","General exception during connect"																																						},
		{"CONNECTION.FAILURE_CONNECTING_TASK","Failed to connect to Task Interface"																																						},
		{"CONNECTION.ORB_FAILURE_CONNECTING_SESSION","Orb failure connecting Session Interface"																																							},
		{"WORKBOOK.CANCEL_OPEN",			"Opening Workbook cancelled by user"	                    																																				},
		{"QUERY.TIME_LIMIT_EXCEPTION",		"Query time limit exceeded"	                    																																				},
		{"QUERY.CANCEL_EXCEPTION",		"Query cancelled"	                    																																					},
		{"QUERY.FAIL_EXCEPTION",		"Query failed"	                    																																					},
		{"CONNECTION.INVALID_LOCATOR_IOR",		"Locator.ior file at {0} is corrupt."	                    																																					},
		{"CONNECTION.LOCATOR_IDL_VERSIONS","Locator interface incorrect.  Expecting version {0} got version {1}."    },
		{"CONNECTION.SESSION_IDL_VERSIONS","Session interface incorrect.  Expecting version {0} got version {1}."    },
		{"SUBS.INSERTITEM_ITEM",			"Item Name"},
		{"SUBS.INSERTITEM_ITEM_TOKEN",		"&Item"},
		{"SUBS.INSERTITEM_VALUE",			"Value"},
		{"SUBS.INSERTITEM_VALUE_TOKEN",		"&Value"},
		{"SUBS.INSERTITEM_WKBKNAME",		"Workbook Name"},
		{"SUBS.INSERTITEM_WKBKNAME_TOKEN",		"&Workbook"},
		{"SUBS.INSERTITEM_SHEETNAME",		"Sheet Name"},
		{"SUBS.INSERTITEM_SHEETNAME_TOKEN",		"&Sheet"},
		{"SUBS.INSERTITEM_DATAPOINTS",		"Data Points"},
		{"SUBS.INSERTITEM_DATAPOINTS_TOKEN",		"&Data"},
		{"SUBS.INSERTITEM_DIMENSIONS",		"Axis Items"},
		{"SUBS.INSERTITEM_DIMENSIONS_TOKEN",		"&Items"},
		{"SUBS.INSERTITEM_PAGEITEMS",		"Page Items"},
		{"SUBS.INSERTITEM_PAGEITEMS_TOKEN",		"&Page"},
		{"SUBS.INSERTITEM_PAGENO",			"Page No."},
		{"SUBS.INSERTITEM_PAGENO_TOKEN",		"&PageNo."},
		{"SUBS.INSERTITEM_TOTALPAGES",		"Total Pages"},
		{"SUBS.INSERTITEM_TOTALPAGES_TOKEN",		"&TotalPages"},
		{"SUBS.INSERTITEM_EXCEPTIONS",		"Exceptions"},
		{"SUBS.INSERTITEM_EXCEPTIONS_TOKEN",		"&Exceptions "},
		{"SUBS.INSERTITEM_CONDITIONS",		"Conditions "},
		{"SUBS.INSERTITEM_CONDITIONS_TOKEN",		"&Conditions"},
		{"SUBS.INSERTITEM_TIME",		"Time"},
		{"SUBS.INSERTITEM_TIME_TOKEN",		"&Time"},
		{"SUBS.INSERTITEM_DATE",		"Date"},
		{"SUBS.INSERTITEM_DATE_TOKEN",		"&Date"},
		{"SUBS.INSERTITEM_DATA",		"Data Point Name"},
		{"SUBS.INSERTITEM_DATA_TOKEN",		"&Data"},
    };
}
