/*
 * Converts EDCIConstant values to and from their CORBA form. write and read move a value through
 * portable streams as one CORBA long, and insert and extract wrap that same encoding in an Any
 * tagged with an enum TypeCode. type() builds that TypeCode the first time it is called, using the
 * repository id from id() and an ordered table of 753 member names, and caches it in a static
 * field. Both extract and insert depend on that cached field. Each name's position in the table is
 * its ordinal in the TypeCode, so the table order decides which integer each name stands for. _orb
 * only supplies the factory that type() needs to create the TypeCode.
 */
package oracle.discoverer.corba;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * All methods and the field are static, so the helper is used through the class name and keeps no
 * per-instance state.
 */
public abstract class EDCIConstantHelper {
    /**
     * Cached enum TypeCode. It is null until type() first runs, and from then on type() returns
     * this same object instead of rebuilding the 753-name array. Only type() assigns it in this
     * class.
     */
    private static TypeCode _type = null;

    public EDCIConstantHelper() {
    }

    /**
     * Supplies the ORB that type() uses as a TypeCode factory. The no-argument ORB.init returns
     * the process-wide singleton ORB, so this does not open a new ORB for each call. type() calls
     * it only while _type is still null.
     */
    private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }

    /**
     * Pulls an EDCIConstant out of an Any. The Any's TypeCode must be equal to the one from
     * type(). equal compares the whole TypeCode, including repository id and member names, so an
     * Any holding a plain long, or an enum with another id, is rejected with BAD_TYPECODE instead
     * of being passed to read. When the TypeCodes match, the Any's contents are decoded by read as
     * one long.
     */
    public static EDCIConstant extract(Any any) {
        // Calling type() here builds and caches the TypeCode if no helper method has needed it
        // yet. A null Any fails with NullPointerException at any.type() before any comparison.
        if (!any.type().equal(type()))
            throw new BAD_TYPECODE();
        else
            return read(any.create_input_stream());
    }

    /**
     * Repository id of the enum. type() passes it as the first argument to create_enum_tc, so this
     * string becomes part of the cached TypeCode, and extract rejects an Any whose TypeCode
     * carries a different id.
     */
    public static String id() {
        return "IDL:EDCIConstant:1.0";
    }

    /**
     * Stores val in the Any as an enum. The value is first encoded by write into a stream the Any
     * created. That stream is then turned into an input stream, and read_value loads it under
     * type(), which sets the Any's TypeCode and replaces its earlier contents. A null val fails
     * inside write with NullPointerException.
     */
    public static void insert(Any any, EDCIConstant val) {
        // This stream only serves as a buffer. Its bytes are read straight back two lines below,
        // so it must hold exactly what write produced and nothing else.
        OutputStream out = any.create_output_stream();
        write(out, val);
        // The stream holds just the raw long, with no type information. Passing type() is what
        // marks the loaded bytes as an EDCIConstant, so extract will later accept this Any.
        any.read_value(out.create_input_stream(), type());
    }

    /**
     * Decodes one value. It reads a CORBA long (a Java int), the unit write emits, and hands it to
     * EDCIConstant.from_int. Because read and write use the same single long, several constants
     * written in a row read back in the same order without drifting.
     */
    public static EDCIConstant read(InputStream _input) {
        return EDCIConstant.from_int(_input.read_long());
    }

    /**
     * Returns the enum TypeCode, building it only while _type is null. A CORBA enum TypeCode
     * carries member names only. A member's value on the wire is its index in the array, so
     * _members[0] travels as 0 and _members[752] as 752.
     */
    public static TypeCode type() {
        // Only the first call enters this block. Later calls skip the 753 assignments and return
        // the cached object.
        if (_type == null) {
            // The length must match the assigned slots: the last index is 752, which gives 753
            // names. Adding a name means raising this size as well, or the new assignment throws
            // ArrayIndexOutOfBoundsException. Leaving a slot unassigned would hand a null name to
            // create_enum_tc.
            String _members[] = new String[753];
            // Slots 0 to 7 are the status block, opened by kBeginStatus and closed by kEndStatus.
            // Since the slot number is the ordinal, inserting anything above shifts every later
            // name up by one.
            _members[0] = "kBeginStatus";
            _members[1] = "kFailureStatus";
            _members[2] = "kSuccessStatus";
            _members[3] = "kSuspendStatus";
            _members[4] = "kDeferredStatus";
            _members[5] = "kNoChangeStatus";
            _members[6] = "kModelStatus";
            _members[7] = "kEndStatus";
            // Slots 8 to 12 form the data error block, five entries counting both markers.
            _members[8] = "kDataErrorBegin";
            _members[9] = "kDataErrorGeneric";
            _members[10] = "kDataErrorNoRows";
            _members[11] = "kDataErrorNoColumns";
            _members[12] = "kDataErrorEnd";
            // Slots 13 to 28 hold the interface names, 16 entries from kBeginInterface to
            // kEndInterface. For example, kQueryInterface sits at 20, so it is sent as 20.
            _members[13] = "kBeginInterface";
            _members[14] = "kConnectionInterface";
            _members[15] = "kOpenInterface";
            _members[16] = "kOpenBatchInterface";
            _members[17] = "kParameterInterface";
            _members[18] = "kTaskInterface";
            _members[19] = "kOptionInterface";
            _members[20] = "kQueryInterface";
            _members[21] = "kDisplayInterface";
            _members[22] = "kDrillInterface";
            _members[23] = "kBCDrillInterface";
            _members[24] = "kLocatorInterface";
            _members[25] = "kSortInterface";
            _members[26] = "kUtilitiesInterface";
            _members[27] = "kFormulaEditorInterface";
            _members[28] = "kEndInterface";
            // Slots 29 to 67 form the message block, 39 entries long. It is the largest bracketed
            // block before the option list.
            _members[29] = "kBeginMessage";
            _members[30] = "kQueryPredictionMessage";
            _members[31] = "kQueryPredictionOKMessage";
            _members[32] = "kSheetInfoAfterOpenMessage";
            _members[33] = "kQueryTimeUpdateMessage";
            _members[34] = "kParameterRequestMessage";
            _members[35] = "kFailureInfoMessage";
            _members[36] = "kNumRowsFetchedMessage";
            _members[37] = "kGettingQueryPredictionMessage";
            _members[38] = "kBuildingPageAxisMessage";
            _members[39] = "kRunningQueryMessage";
            _members[40] = "kFetchingDataMessage";
            _members[41] = "kBuildingTableMessage";
            _members[42] = "kBuildingCrossTab";
            _members[43] = "kSortingQueryResultsMessage";
            _members[44] = "kCancelDuringFetchMessage";
            _members[45] = "kDeactivateSheetMessage";
            _members[46] = "kInvalidateSheetMessage";
            _members[47] = "kValidateSheetMessage";
            _members[48] = "kFileIOReconnectMessage";
            _members[49] = "kFileIOFailedToLoadEulItemMessage";
            _members[50] = "kFileIOEulErrorMessage";
            _members[51] = "kSQLErrorCantJoinTablesMessage";
            _members[52] = "kSQLGenericWarning";
            _members[53] = "kTimeOut";
            _members[54] = "kTimeOutWarning";
            _members[55] = "kBatchErrorMessage";
            _members[56] = "kBatchRefreshMessage";
            _members[57] = "kOutOfMemoryMessage";
            _members[58] = "kVirtualMemoryMessage";
            _members[59] = "kStatusInfoMessage";
            _members[60] = "kQueryCancelledMessage";
            _members[61] = "kQueryTimeLimitExceededMessage";
            _members[62] = "kValidateQueryDefinitionRollbackMessage";
            _members[63] = "kMustScheduleMessage";
            _members[64] = "kBatchLimit";
            _members[65] = "kHasParameters";
            _members[66] = "kNoMessage";
            _members[67] = "kEndMessage";
            // Slots 68 to 89 make up the connect block, 22 entries, ending with kDisconnect at 88
            // just before the closing marker.
            _members[68] = "kBeginConnect";
            _members[69] = "kUserName";
            _members[70] = "kPassword";
            _members[71] = "kConnectString";
            _members[72] = "kLoginAppsGWYUID";
            _members[73] = "kLoginAppsFNDNAM";
            _members[74] = "kAppsResponsibility";
            _members[75] = "kAppsSecurityGroup";
            _members[76] = "kIsAppsUser";
            _members[77] = "kAppsLoginResponsibilityException";
            _members[78] = "kAppsAvailableRespDetails";
            _members[79] = "kAppsResponsibilityInvalid";
            _members[80] = "kAppsSecurityGroupsActive";
            _members[81] = "kAppServerVersion";
            _members[82] = "kEulCodeVersion";
            _members[83] = "kEulVersion";
            _members[84] = "kDatabaseVersion";
            _members[85] = "kAppsResponsibilityName";
            _members[86] = "kAppsSecurityGroupName";
            _members[87] = "kAppsSecureTicket";
            _members[88] = "kDisconnect";
            _members[89] = "kEndConnect";
            // Slots 90 to 114 are the open block. The three workbook type names sit at 92 to 94,
            // directly after kWorkBookType at 91.
            _members[90] = "kBeginOpen";
            _members[91] = "kWorkBookType";
            _members[92] = "kDiscovererWorkBookType";
            _members[93] = "kBrowserWorkBookType";
            _members[94] = "kDataQueryWorkBookType";
            _members[95] = "kWorkBookName";
            _members[96] = "kWorkBookId";
            _members[97] = "kWorkBookOwner";
            _members[98] = "kSheetIds";
            _members[99] = "kActiveSheetIndex";
            _members[100] = "kWorkbookDate";
            _members[101] = "kWorkbookTime";
            _members[102] = "kWorkbookDesc";
            _members[103] = "kWorkbookRunId";
            _members[104] = "kUniqueSheetIds";
            _members[105] = "kSheetType";
            _members[106] = "kSheetTabular";
            _members[107] = "kSheetMatrix";
            _members[108] = "kQueryTime";
            _members[109] = "kNewUserName";
            _members[110] = "kNewConnectString";
            _members[111] = "kItemType";
            _members[112] = "kItemName";
            _members[113] = "kOpenAborted";
            _members[114] = "kEndOpen";
            // Slots 115 to 128 form the parameter block, 14 entries counting both markers.
            _members[115] = "kBeginParameter";
            _members[116] = "kTaskId";
            _members[117] = "kPromptText";
            _members[118] = "kPromptId";
            _members[119] = "kPromptInitValue";
            _members[120] = "kMultipleSelectionAllowed";
            _members[121] = "kPromptDescription";
            _members[122] = "kPromptType";
            _members[123] = "kPromptLOVEnabled";
            _members[124] = "kListOfValues";
            _members[125] = "kSetValues";
            _members[126] = "kLOVLimitExceed";
            _members[127] = "kMultipleValuesNotAllowed";
            _members[128] = "kEndParameter";
            // Slots 129 to 144 make up the display block, 16 entries from kBeginDisplay to
            // kEndDisplay.
            _members[129] = "kBeginDisplay";
            _members[130] = "kGetPageAxis";
            _members[131] = "kPageAxisNames";
            _members[132] = "kPageAxisCurrentValue";
            _members[133] = "kPageAxisIds";
            _members[134] = "kPageAxisListOfValues";
            _members[135] = "kHTMLPage";
            _members[136] = "kHTMLPageViewer";
            _members[137] = "kImagePath";
            _members[138] = "kHTMLTotalPage";
            _members[139] = "kIsFetchComplete";
            _members[140] = "kSql";
            _members[141] = "kExecutionPlan";
            _members[142] = "kGetSql";
            _members[143] = "kSubstituteParameterValues";
            _members[144] = "kEndDisplay";
            // Slots 145 to 156 bracket the type block. The ten type names between the markers
            // occupy 146 to 155.
            _members[145] = "kBeginType";
            _members[146] = "kDCILong";
            _members[147] = "kDCIString";
            _members[148] = "kDCIFloat";
            _members[149] = "kDCIShort";
            _members[150] = "kDCIBoolean";
            _members[151] = "kDCIConstant";
            _members[152] = "kDCIModelStatus";
            _members[153] = "kDCIOLNumber";
            _members[154] = "kDCIOLDate";
            _members[155] = "kDCIFileLocation";
            _members[156] = "kEndType";
            // kBeginOption at 157 opens the option block, which runs to kEndOption at 277 and
            // holds 121 entries. Several sub-lists inside it are headed by a name ending in
            // Options.
            _members[157] = "kBeginOption";
            _members[158] = "kPreferenceName";
            _members[159] = "kPreferenceType";
            _members[160] = "kPreferenceValue";
            _members[161] = "kPreferenceMaxValue";
            _members[162] = "kAllClientOptions";
            _members[163] = "kAllSessionOptions";
            // kGeneralOptions at 164 heads the general sub-list, slots 164 to 169.
            _members[164] = "kGeneralOptions";
            _members[165] = "kGeneralQueryBehavior";
            _members[166] = "kGeneralPromptIfDifferentDB";
            _members[167] = "kGeneralShowDialogBitmaps";
            _members[168] = "kGeneralGraphAxesAutoScaledFromZero";
            _members[169] = "kGeneralPrintHeadersOnce";
            // kQueryOptions at 170 heads the query sub-list, running through 186. Its UserEnabled,
            // Eul and EulEnabled variants come in groups of names at 177 to 186.
            _members[170] = "kQueryOptions";
            _members[171] = "kQuerySummarization";
            _members[172] = "kMaterializedViewRedirectionBehavior";
            _members[173] = "kQueryPrediction";
            _members[174] = "kQueryPreventTime";
            _members[175] = "kQueryDataLimit";
            _members[176] = "kDataIncrement";
            _members[177] = "kQuerySummarizationUserEnabled";
            _members[178] = "kQueryPredictionUserEnabled";
            _members[179] = "kQueryPreventTimeUserEnabled";
            _members[180] = "kQueryDataLimitUserEnabled";
            _members[181] = "kQueryPredictionEul";
            _members[182] = "kQueryPreventTimeEul";
            _members[183] = "kQueryDataLimitEul";
            _members[184] = "kQueryPredictionEulEnabled";
            _members[185] = "kQueryPreventTimeEulEnabled";
            _members[186] = "kQueryDataLimitEulEnabled";
            // kCacheOptions at 187 heads the cache sub-list, 187 to 191, followed directly by
            // kDatabaseOptions at 192, which covers 192 to 196.
            _members[187] = "kCacheOptions";
            _members[188] = "kCacheMemorySize";
            _members[189] = "kCacheDiskSize";
            _members[190] = "kCachePercentToClear";
            _members[191] = "kCacheClearNow";
            _members[192] = "kDatabaseOptions";
            _members[193] = "kDatabaseFanTrapDetect";
            _members[194] = "kDatabaseMultJoinPath";
            _members[195] = "kDatabaseAutoQuery";
            _members[196] = "kDatabaseAutoOuterJoinOnFilter";
            // kEulOptions at 197 heads the longest sub-list, 27 entries through kEulAvailable at
            // 223.
            _members[197] = "kEulOptions";
            _members[198] = "kEulBAFastFetchLevel";
            _members[199] = "kEulItemClassDelay";
            _members[200] = "kEulObjectsAlwaysAccessible";
            _members[201] = "kEulQPPEnable";
            _members[202] = "kEulQPPCreateNewStats";
            _members[203] = "kEulQPPLoadStatsByObjectUseKey";
            _members[204] = "kEulQPPUseCpuTime";
            _members[205] = "kEulQPPMinCost";
            _members[206] = "kEulQPPMaxStats";
            _members[207] = "kEulQPPMinActCpuTime";
            _members[208] = "kEulQPPMinActElapsedTime";
            _members[209] = "kEulQPPMinEstElapsedTime";
            _members[210] = "kEulUseOptimizerHints";
            _members[211] = "kEulSummaryObjectUseCachedAccess";
            _members[212] = "kEulAvoidServerWildcardBug";
            _members[213] = "kEulRdbFastSQLOff";
            _members[214] = "kEulQPPAvgCostTimeAlgorithm";
            _members[215] = "kEulQPPMaxObjectUseKey";
            _members[216] = "kEulQPPCBOEnforced";
            _members[217] = "kEulQPPObtainCostMethod";
            _members[218] = "kEulQuerySQLFastFetchLevel";
            _members[219] = "kEulSQLTrace";
            _members[220] = "kEulQPPEstimateOverrides";
            _members[221] = "kEulDefault";
            _members[222] = "kEulConnected";
            _members[223] = "kEulAvailable";
            // Two names at 224 and 225 follow the eul sub-list, then kPreLoginOptions heads 226 to
            // 228.
            _members[224] = "kAppsGWYUID";
            _members[225] = "kAppsFNDNAM";
            _members[226] = "kPreLoginOptions";
            _members[227] = "kShowUserTypeChoice";
            _members[228] = "kDefaultUserTypeApps";
            // kFormatOptions at 229 heads slots 229 to 237, so kApplicationExcelVersion falls at
            // the end of that run at 237.
            _members[229] = "kFormatOptions";
            _members[230] = "kFormatData";
            _members[231] = "kFormatHeading";
            _members[232] = "kFormatSheetTitle";
            _members[233] = "kFormatTotal";
            _members[234] = "kFormatException";
            _members[235] = "kFormatNullValue";
            _members[236] = "kFormatNonAggregableValue";
            _members[237] = "kApplicationExcelVersion";
            // kTableOptions covers 238 to 247 and kCrosstabOptions, ten slots later at 248, covers
            // 248 to 258. The matching title, page item and grid line names in the two runs are
            // therefore ten ordinals apart.
            _members[238] = "kTableOptions";
            _members[239] = "kTableTitle";
            _members[240] = "kTablePageItemPrint";
            _members[241] = "kTableHorizGridLines";
            _members[242] = "kTableVerticalGridLines";
            _members[243] = "kTableGridlinColor";
            _members[244] = "kTableColumnHeadings";
            _members[245] = "kTableRowNumbers";
            _members[246] = "kTableColumnSize";
            _members[247] = "kTableDefaultTitle";
            _members[248] = "kCrosstabOptions";
            _members[249] = "kCrosstabTitle";
            _members[250] = "kCrosstabPageItemPrint";
            _members[251] = "kCrosstabHorizGridLines";
            _members[252] = "kCrosstabVerticalGridLines";
            _members[253] = "kCrosstabGridlinColor";
            _members[254] = "kCrosstabAxisLabels";
            _members[255] = "kCrosstabAxisGridlines";
            _members[256] = "kCrosstabAxisGridStyle";
            _members[257] = "kCrosstabDefaultTitle";
            _members[258] = "kCrosstabInline";
            // Collector, locator, server machine and session manager sub-lists follow at 259, 262,
            // 268 and 273 respectively.
            _members[259] = "kCollectorOptions";
            _members[260] = "kCollectorCurrentLogLevel";
            _members[261] = "kCollectorLogLocal";
            _members[262] = "kLocatorOptions";
            _members[263] = "kLocatorMaxNumCCSessions";
            _members[264] = "kLocatorServerTimeout";
            _members[265] = "kLocatorNumAvailMachines";
            _members[266] = "kLocatorMachineIPs";
            _members[267] = "kLocatorFailedToBindToSession";
            _members[268] = "kServerMachineOptions";
            _members[269] = "kServerMaxNumProcesses";
            _members[270] = "kServerMaxNumSMs";
            _members[271] = "kServerMachineIP";
            _members[272] = "kServerMachineType";
            _members[273] = "kSessionManagerOptions";
            _members[274] = "kSessionManagerTimeout";
            _members[275] = "kSessionManagerRowCountHTML";
            // kSaveLastUsedParamValue at 276 is the last option name, directly before the
            // kEndOption marker at 277.
            _members[276] = "kSaveLastUsedParamValue";
            _members[277] = "kEndOption";
            // Slots 278 to 288 form the task block, 11 entries counting both markers.
            _members[278] = "kBeginTask";
            _members[279] = "kErrorNum";
            _members[280] = "kErrorString";
            _members[281] = "kErrorCacheIncomplete";
            _members[282] = "kCanCancel";
            _members[283] = "kEstimate";
            _members[284] = "kUndoTaskName";
            _members[285] = "kRedoTaskName";
            _members[286] = "kRepeatTaskName";
            _members[287] = "kErrorNoTaskActive";
            _members[288] = "kEndTask";
            // The query block is only three slots, 289 to 291, with nothing between its markers
            // but kRefresh.
            _members[289] = "kBeginQuery";
            _members[290] = "kRefresh";
            _members[291] = "kEndQuery";
            // These two names at 292 and 293 lie after kEndQuery and before kBeginDrill, so they
            // fall outside any begin and end pair.
            _members[292] = "kTimeOutValue";
            _members[293] = "kMinutesLeftToTimeOut";
            // Slots 294 to 300 form the drill block, seven entries.
            _members[294] = "kBeginDrill";
            _members[295] = "kDrillFromItem";
            _members[296] = "kDrillItemNames";
            _members[297] = "kDrillItemIds";
            _members[298] = "kDrillFromItemIndex";
            _members[299] = "kDrillToItemId";
            _members[300] = "kEndDrill";
            // Slots 301 to 306 form the error block, six entries.
            _members[301] = "kBeginError";
            _members[302] = "kLocaleNotFound";
            _members[303] = "kResourceDllNotFound";
            _members[304] = "kDcmresMsgFileNotFound";
            _members[305] = "kDceresMsgFileNotFound";
            _members[306] = "kEndError";
            // Slots 307 to 326 bracket the query wizard names, 20 entries from kBeginQueryWizard
            // to kEndQueryWizard.
            _members[307] = "kBeginQueryWizard";
            _members[308] = "kNewWorkbookQueryWizardInterface";
            _members[309] = "kNewSheetQueryWizardInterface";
            _members[310] = "kDupCrosstabQueryWizardInterface";
            _members[311] = "kDupTableQueryWizardInterface";
            _members[312] = "kEditSheetQueryWizardInterface";
            _members[313] = "kCurrentPage";
            _members[314] = "kSelectTemplateInterface";
            _members[315] = "kLayoutInterface";
            _members[316] = "kItemNavigatorInterface";
            _members[317] = "kCalculationsInterface";
            _members[318] = "kConditionsInterface";
            _members[319] = "kTotalsInterface";
            _members[320] = "kPercentagesInterface";
            _members[321] = "kTemplateSelection";
            _members[322] = "kTabular";
            _members[323] = "kPageDetailTabular";
            _members[324] = "kCrosstab";
            _members[325] = "kPageDetailCrosstab";
            _members[326] = "kEndQueryWizard";
            // Slots 327 to 359 form the layout block. Most of it is X, Y, Z and data point
            // quadruples: for instance kXAxisItemNames at 333 and kXAxisItemIsMeasure at 337 are
            // four apart. kDeletedItemIds at 332 breaks the spacing between the first two
            // quadruples.
            _members[327] = "kBeginLayout";
            _members[328] = "kXAxisItemIds";
            _members[329] = "kYAxisItemIds";
            _members[330] = "kZAxisItemIds";
            _members[331] = "kDataPointIds";
            _members[332] = "kDeletedItemIds";
            _members[333] = "kXAxisItemNames";
            _members[334] = "kYAxisItemNames";
            _members[335] = "kZAxisItemNames";
            _members[336] = "kDataPointNames";
            _members[337] = "kXAxisItemIsMeasure";
            _members[338] = "kYAxisItemIsMeasure";
            _members[339] = "kZAxisItemIsMeasure";
            _members[340] = "kDataPointIsMeasure";
            _members[341] = "kXAxisItemIsDetail";
            _members[342] = "kYAxisItemIsDetail";
            _members[343] = "kZAxisItemIsDetail";
            _members[344] = "kDataPointIsDetail";
            _members[345] = "kXAxisItemIsPercentage";
            _members[346] = "kYAxisItemIsPercentage";
            _members[347] = "kZAxisItemIsPercentage";
            _members[348] = "kDataPointIsPercentage";
            _members[349] = "kXAxisItemPercentageMeasureIds";
            _members[350] = "kYAxisItemPercentageMeasureIds";
            _members[351] = "kZAxisItemPercentageMeasureIds";
            _members[352] = "kDataPointPercentageMeasureIds";
            _members[353] = "kXAxisItemPercentagePlacementIds";
            _members[354] = "kYAxisItemPercentagePlacementIds";
            _members[355] = "kZAxisItemPercentagePlacementIds";
            _members[356] = "kDataPointPercentagePlacementIds";
            _members[357] = "kShowPageItems";
            _members[358] = "kHideDuplicates";
            _members[359] = "kEndLayout";
            // Slots 360 to 403 make up the item navigator block, 44 entries. The node type names
            // run from kRootNode at 383 to kFilterNode at 392.
            _members[360] = "kBeginItemNavigator";
            _members[361] = "kItemNavigatorAll";
            _members[362] = "kBusinessAreaIds";
            _members[363] = "kBusinessAreaNames";
            _members[364] = "kBusinessAreaDescriptions";
            _members[365] = "kDefaultBusinessArea";
            _members[366] = "kAvailableTree";
            _members[367] = "kSelectTree";
            _members[368] = "kNodeIds";
            _members[369] = "kNodeNames";
            _members[370] = "kNodeTypes";
            _members[371] = "kNodeDescriptions";
            _members[372] = "kNodeIsDisabled";
            _members[373] = "kNodeIsExpanded";
            _members[374] = "kNodeCanExpand";
            _members[375] = "kExpandTree";
            _members[376] = "kExpandId";
            _members[377] = "kCollapseId";
            _members[378] = "kTreeType";
            _members[379] = "kNeedInformation";
            _members[380] = "kSelectNodeIds";
            _members[381] = "kDeselectNodeIds";
            _members[382] = "kChangeBusinessArea";
            _members[383] = "kRootNode";
            _members[384] = "kBusinessAreaNode";
            _members[385] = "kFolderNode";
            _members[386] = "kItemNode";
            _members[387] = "kAggregateNode";
            _members[388] = "kDefaultAggregateNode";
            _members[389] = "kCalculationNode";
            _members[390] = "kDataPointNode";
            _members[391] = "kLOVNode";
            _members[392] = "kFilterNode";
            _members[393] = "kJoinIds";
            _members[394] = "kJoinNames";
            _members[395] = "kJoinDescriptions";
            _members[396] = "kSkipMultiJoin";
            _members[397] = "kWarnLOV";
            _members[398] = "kTimeOutLOV";
            _members[399] = "kContinueLOV";
            _members[400] = "kRelatedFolderIds";
            _members[401] = "kWarningMessages";
            _members[402] = "kErrorMessages";
            _members[403] = "kEndItemNavigator";
            // Slots 404 to 430 form the calcs block, 27 entries. Five spare names occupy 425 to
            // 429 right before kEndCalcs.
            _members[404] = "kBeginCalcs";
            _members[405] = "kCalcsOperationType";
            _members[406] = "kCalcsOpIncludeCalc";
            _members[407] = "kCalcsOpExcludeCalc";
            _members[408] = "kCalcsOpNewCalc";
            _members[409] = "kCalcsOpDeleteCalc";
            _members[410] = "kCalcsOpEditCalc";
            _members[411] = "kCalcsOpCalcEditorInit";
            _members[412] = "kCalculationID";
            _members[413] = "kCalculationName";
            _members[414] = "kCalculationDescription";
            _members[415] = "kCalcsExceptionUnrelated";
            _members[416] = "kCalcsExceptionAggregationLevel";
            _members[417] = "kCalcsExceptionInvalidName";
            _members[418] = "kCalcsExceptionDuplicateName";
            _members[419] = "kCalcsInvalidFormula";
            _members[420] = "kCalcsFolderId";
            _members[421] = "kCalcsCalcId";
            _members[422] = "kCalcsParamId";
            _members[423] = "kCalcsItemId";
            _members[424] = "kCalcsDefaultName";
            _members[425] = "kCalcsSpare1";
            _members[426] = "kCalcsSpare2";
            _members[427] = "kCalcsSpare3";
            _members[428] = "kCalcsSpare4";
            _members[429] = "kCalcsSpare5";
            _members[430] = "kEndCalcs";
            // Export names run 431 to 457. Here the marker words are suffixes, kExportBegin and
            // kExportEnd, instead of the kBegin and kEnd prefixes used above.
            _members[431] = "kExportBegin";
            _members[432] = "kExportInterface";
            _members[433] = "kSheetID";
            _members[434] = "kSuggestedDataSize";
            _members[435] = "kNumValuesRecieved";
            _members[436] = "kIsLastPacket";
            _members[437] = "kExportData";
            _members[438] = "kExportTargetList";
            _members[439] = "kExportName";
            _members[440] = "kExportFileExtension";
            _members[441] = "kExportID";
            _members[442] = "kExportIsTextual";
            _members[443] = "kExportPageWiseData";
            _members[444] = "kExportActiveSheet";
            _members[445] = "kExportWorkbook";
            _members[446] = "kExportTargetType";
            _members[447] = "kExportPurpose";
            _members[448] = "kNewLine";
            _members[449] = "kExportIsMultiSheetFormat";
            _members[450] = "kExportMimeType";
            _members[451] = "kExportProgress";
            _members[452] = "kExportErrorMessage";
            _members[453] = "kExportBatch";
            _members[454] = "kExportLongQueries";
            _members[455] = "kAllSheets";
            _members[456] = "kExportFileNames";
            _members[457] = "kExportEnd";
            // The purpose block is four slots, 458 to 461, with kPurposeExport and kPurposePrint
            // between its markers.
            _members[458] = "kPurposeBegin";
            _members[459] = "kPurposeExport";
            _members[460] = "kPurposePrint";
            _members[461] = "kPurposeEnd";
            // Slots 462 to 474 hold the formula editor names, again with Begin and End as
            // suffixes.
            _members[462] = "kFormulaEditorBegin";
            _members[463] = "kFormulaEditorGenerate";
            _members[464] = "kFormulaEditorCalculationMode";
            _members[465] = "kFormulaEditorConditionMode";
            _members[466] = "kFormulaEditorParameterMode";
            _members[467] = "kFormulaEditorFolderIds";
            _members[468] = "kFormulaEditorCalcIds";
            _members[469] = "kFormulaEditorConditionIds";
            _members[470] = "kFormulaEditorParamIds";
            _members[471] = "kFormulaEditorItemIds";
            _members[472] = "kFormulaEditorDefaultName";
            _members[473] = "kFormulaEditorFunctionCategories";
            _members[474] = "kFormulaEditorEnd";
            // Slots 475 to 490 form the condition block, 16 entries.
            _members[475] = "kConditionBegin";
            _members[476] = "kOperation";
            _members[477] = "kConditionID";
            _members[478] = "kConditionActivate";
            _members[479] = "kConditionNew";
            _members[480] = "kConditionEdit";
            _members[481] = "kConditionDelete";
            _members[482] = "kConditionName";
            _members[483] = "kConditionDescription";
            _members[484] = "kConditionMatchCase";
            _members[485] = "kConditionExpression";
            _members[486] = "kConditionExceptionUnrelated";
            _members[487] = "kConditionExceptionInvalidName";
            _members[488] = "kConditionExceptionDuplicateName";
            _members[489] = "kConditionInvalidExpression";
            _members[490] = "kConditionEnd";
            // Slots 491 to 506 form the sort block, 16 entries. kAscending and kDescending sit at
            // 502 and 503.
            _members[491] = "kBeginSort";
            _members[492] = "kNewTableSortKeyList";
            _members[493] = "kSortGroup";
            _members[494] = "kSortGroupNone";
            _members[495] = "kSortGroupGroupSort";
            _members[496] = "kSortGroupPageBreak";
            _members[497] = "kSortLine";
            _members[498] = "kSortSpaces";
            _members[499] = "kCrosstabSortKeyList";
            _members[500] = "kSortKeyItemId";
            _members[501] = "kSortDirection";
            _members[502] = "kAscending";
            _members[503] = "kDescending";
            _members[504] = "kSortLocation";
            _members[505] = "kSortLocationList";
            _members[506] = "kEndSort";
            // Slots 507 to 531 make up the percentages block, 25 entries.
            _members[507] = "kBeginPercentages";
            _members[508] = "kAddPercentage";
            _members[509] = "kUpdatePercentage";
            _members[510] = "kRemovePercentage";
            _members[511] = "kPercentageId";
            _members[512] = "kDisplayName";
            _members[513] = "kExpression";
            _members[514] = "kBreakItemId";
            _members[515] = "kHeading";
            _members[516] = "kIsActive";
            _members[517] = "kCalcAllPages";
            _members[518] = "kDescription";
            _members[519] = "kPlacement";
            _members[520] = "kPercGrand";
            _members[521] = "kPercGrandFormat";
            _members[522] = "kPercGrandLabel";
            _members[523] = "kPercSub";
            _members[524] = "kPercSubFormat";
            _members[525] = "kPercSubLabel";
            _members[526] = "kGrandAll";
            _members[527] = "kGrandRow";
            _members[528] = "kGrandCol";
            _members[529] = "kSubTotal";
            _members[530] = "kInvalidPercentage";
            _members[531] = "kEndPercentages";
            // Slots 532 to 552 make up the totals block. The seven aggregate names kDciSum through
            // kDciMax fill 542 to 548.
            _members[532] = "kBeginTotals";
            _members[533] = "kUpdateTotals";
            _members[534] = "kAddTotals";
            _members[535] = "kRemoveTotals";
            _members[536] = "kTotalId";
            _members[537] = "kIsAllDataPoints";
            _members[538] = "kIsAllGroupItems";
            _members[539] = "kFunction";
            _members[540] = "kIsDistinct";
            _members[541] = "kSuppressSingleRow";
            _members[542] = "kDciSum";
            _members[543] = "kDciAverage";
            _members[544] = "kDciStdDev";
            _members[545] = "kDciVariance";
            _members[546] = "kDciCount";
            _members[547] = "kDciMin";
            _members[548] = "kDciMax";
            _members[549] = "kGrandBottom";
            _members[550] = "kGrandRight";
            _members[551] = "kInvalidTotal";
            _members[552] = "kEndTotals";
            // Slots 553 to 613, 61 names, follow kEndTotals without any begin and end markers
            // around them.
            _members[553] = "kUpdateItems";
            _members[554] = "kItemId";
            _members[555] = "kMeasureId";
            _members[556] = "kIsItemHidden";
            _members[557] = "kIsAutoName";
            _members[558] = "kTableHeader";
            _members[559] = "kNumHeaderRows";
            _members[560] = "kTableType";
            _members[561] = "kNumTableRows";
            _members[562] = "kTableTypeMismatch";
            _members[563] = "kInvalidSortKey";
            _members[564] = "kInvalidItemId";
            _members[565] = "kInvalidTableFormat";
            _members[566] = "kInvalidTableHeader";
            _members[567] = "kWrkbkMgmtOperationMode";
            _members[568] = "kMissingItemException";
            _members[569] = "kMissingConditionException";
            _members[570] = "kMissingJoinException";
            _members[571] = "kMultipleJoinsException";
            _members[572] = "kJoinId";
            _members[573] = "kJoinName";
            _members[574] = "kSaveDiscovererWorkbookList";
            _members[575] = "kDeleteDiscovererWorkbookList";
            _members[576] = "kShareWorkbookInfo";
            _members[577] = "kShareAllUsers";
            _members[578] = "kShareWrkbkToUserGrantInfo";
            _members[579] = "kShareUserToWrkbkGrantInfo";
            _members[580] = "kSave";
            _members[581] = "kSaveOverwrite";
            _members[582] = "kSaveNoOverwrite";
            _members[583] = "kSaveDocModified";
            _members[584] = "kSaveDocumentExists";
            _members[585] = "kSaveNewDocumentOverwrite";
            _members[586] = "kSaveDocNewVersionOverwrite";
            _members[587] = "kShare";
            _members[588] = "kShareWorkbookToUserAdd";
            _members[589] = "kShareUserToWorkbookAdd";
            _members[590] = "kShareWorkbookToUserRemove";
            _members[591] = "kShareUserToWorkbookRemove";
            _members[592] = "kShareOK";
            _members[593] = "kShareActionOK";
            _members[594] = "kShareCancel";
            _members[595] = "kShareActionCancel";
            _members[596] = "kWrkBk2UsrGrant";
            _members[597] = "kUsr2WrkbkGrant";
            _members[598] = "kAllUsers";
            _members[599] = "kEULUsers";
            _members[600] = "kDelete";
            _members[601] = "kCloseWorkbook";
            _members[602] = "kWorkbookToUserAdd";
            _members[603] = "kWorkbookToUserRemove";
            _members[604] = "kUserToWorkbookAdd";
            _members[605] = "kUserToWorkbookRemove";
            _members[606] = "kSaveDocSucess";
            _members[607] = "kSaveDocSucessStatus";
            _members[608] = "kSaveDocFailure";
            _members[609] = "kSaveDocFailureStatus";
            _members[610] = "kFailureReason";
            _members[611] = "kInsufficientPrivilegeToSaveQuery";
            _members[612] = "kInsufficientPrivilegeToSaveToDb";
            _members[613] = "kWrkbkInterface";
            // Slots 614 to 626 form the worksheet block. Five extra names fill 621 to 625 before
            // kWrksheetEnd.
            _members[614] = "kWrksheetBegin";
            _members[615] = "kSheetRenameInterface";
            _members[616] = "kSheetDeleteInterface";
            _members[617] = "kWorksheetName";
            _members[618] = "kSheetUniqueIds";
            _members[619] = "kDCSNumIndices";
            _members[620] = "kSheetReorderInterface";
            _members[621] = "kWrksheetExtra1";
            _members[622] = "kWrksheetExtra2";
            _members[623] = "kWrksheetExtra3";
            _members[624] = "kWrksheetExtra4";
            _members[625] = "kWrksheetExtra5";
            _members[626] = "kWrksheetEnd";
            // Six unbracketed names, 627 to 632, sit between kWrksheetEnd and kDataProviderBegin.
            _members[627] = "kEditTitleInterface";
            _members[628] = "kEditTitleTask";
            _members[629] = "kRTFTitle";
            _members[630] = "kHTMLTitle";
            _members[631] = "kNormalTextTitle";
            _members[632] = "kBackGroundColor";
            // Slots 633 to 680 form the data provider block, 48 entries and the largest bracketed
            // block after the option list.
            _members[633] = "kDataProviderBegin";
            _members[634] = "kDataProviderBlockType";
            _members[635] = "kDataProviderMetadata";
            _members[636] = "kDataProviderData";
            _members[637] = "kDataProviderDataRange";
            _members[638] = "kDataProviderFormats";
            _members[639] = "kDataProviderDataFlavor";
            _members[640] = "kDataProviderFormattedResults";
            _members[641] = "kDataProviderStructuredResults";
            _members[642] = "kDataProviderStartRow";
            _members[643] = "kDataProviderEndRow";
            _members[644] = "kDataProviderStartColumn";
            _members[645] = "kDataProviderEndColumn";
            _members[646] = "kDataProviderDataOffset";
            _members[647] = "kDataProviderIsDataTransposed";
            _members[648] = "kDataProviderIsFetchComplete";
            _members[649] = "kDataProviderNumDisplayRows";
            _members[650] = "kDataProviderTotalRows";
            _members[651] = "kDataProviderTotalIdRow";
            _members[652] = "kDataProviderTotalIdColumn";
            _members[653] = "kDataProviderTotalId";
            _members[654] = "kDataProviderLabelRow";
            _members[655] = "kDataProviderLabelColumn";
            _members[656] = "kDataProviderLabel";
            _members[657] = "kDataProviderNonAggregableValueRow";
            _members[658] = "kDataProviderNonAggregableValueColumn";
            _members[659] = "kDataProviderBreakLevel";
            _members[660] = "kDataProviderEndBreakLevel";
            _members[661] = "kDataProviderIsBreakBegin";
            _members[662] = "kDataProviderNullData";
            _members[663] = "kDataProviderDataRow";
            _members[664] = "kDataProviderInvalidLocation";
            _members[665] = "kDataProviderGlobalMin";
            _members[666] = "kDataProviderGlobalMax";
            _members[667] = "kDataProviderGlobalDetailMin";
            _members[668] = "kDataProviderGlobalDetailMax";
            _members[669] = "kDataProviderGlobalTotalMin";
            _members[670] = "kDataProviderGlobalTotalMax";
            _members[671] = "kDataProviderMin";
            _members[672] = "kDataProviderMax";
            _members[673] = "kDataProviderDetailMin";
            _members[674] = "kDataProviderDetailMax";
            _members[675] = "kDataProviderTotalMin";
            _members[676] = "kDataProviderTotalMax";
            _members[677] = "kDataProviderTotalDataRow";
            _members[678] = "kDataProviderTotalDataColumn";
            _members[679] = "kDataProviderTotalDataValue";
            _members[680] = "kDataProviderEnd";
            // Slots 681 to 729, 49 names, again have no enclosing markers and run up to
            // kBeginExtra.
            _members[681] = "kParametersInterface";
            _members[682] = "kParamsOperationType";
            _members[683] = "kParamsOpDeleteParam";
            _members[684] = "kParamsOpNewParam";
            _members[685] = "kParamsOpEditParam";
            _members[686] = "kParameterID";
            _members[687] = "kParameterDisplayName";
            _members[688] = "kParameterDescription";
            _members[689] = "kParameterPrompt";
            _members[690] = "kParameterItemID";
            _members[691] = "kParameterDefaultValue";
            _members[692] = "kParameterMultiValued";
            _members[693] = "kParameterScope";
            _members[694] = "kParamsInvalidItemID";
            _members[695] = "kParamsInvalidDefaultValues";
            _members[696] = "kParamsInvalidDispName";
            _members[697] = "kDrillSpecs";
            _members[698] = "kDrillSpecException";
            _members[699] = "kDrillSpecFromItemNotFound";
            _members[700] = "kDrillSpecToItemNotAvailable";
            _members[701] = "kDrillSpecItemsNotInOrder";
            _members[702] = "kInvalidDrillSpecFormat";
            _members[703] = "kWorkbookProperties";
            _members[704] = "kWorkbookDeveloperKey";
            _members[705] = "kSessionManagerQueryDelay";
            _members[706] = "kFormatInterface";
            _members[707] = "kFormatIDs";
            _members[708] = "kFormatXMLInformation";
            _members[709] = "kWorksheetAttachmentInterface";
            _members[710] = "kWorksheetAttachmentAdd";
            _members[711] = "kWorksheetAttachmentUpdate";
            _members[712] = "kWorksheetAttachmentRemove";
            _members[713] = "kWorksheetAttachmentId";
            _members[714] = "kWorksheetAttachmentElementName";
            _members[715] = "kWorksheetAttachmentData";
            _members[716] = "kItemInterface";
            _members[717] = "kItemIDs";
            _members[718] = "kItemNames";
            _members[719] = "kGenericUserPreference";
            _members[720] = "kIncludeData";
            _members[721] = "kIncludeTitle";
            _members[722] = "kIncludePageItems";
            _members[723] = "kLocaleInterface";
            _members[724] = "kCurrentLocale";
            _members[725] = "kSupportedLocales";
            _members[726] = "kNlsSort";
            _members[727] = "kNlsDateFormat";
            _members[728] = "kNlsDateLanguage";
            _members[729] = "kNlsNumericCharacters";
            // The extra block spans 730 to 752. kExtraN sits at 731 plus N, so kExtra20 is at 751
            // and kEndExtra takes the final slot, 752, the array length minus one.
            _members[730] = "kBeginExtra";
            _members[731] = "kExtra0";
            _members[732] = "kExtra1";
            _members[733] = "kExtra2";
            _members[734] = "kExtra3";
            _members[735] = "kExtra4";
            _members[736] = "kExtra5";
            _members[737] = "kExtra6";
            _members[738] = "kExtra7";
            _members[739] = "kExtra8";
            _members[740] = "kExtra9";
            _members[741] = "kExtra10";
            _members[742] = "kExtra11";
            _members[743] = "kExtra12";
            _members[744] = "kExtra13";
            _members[745] = "kExtra14";
            _members[746] = "kExtra15";
            _members[747] = "kExtra16";
            _members[748] = "kExtra17";
            _members[749] = "kExtra18";
            _members[750] = "kExtra19";
            _members[751] = "kExtra20";
            _members[752] = "kEndExtra";
            // Builds the enum TypeCode from the repository id, the simple name and the ordered
            // names, then stores it in _type. Every later call to type(), extract or insert reuses
            // that object.
            _type = _orb().create_enum_tc(id(), "EDCIConstant", _members);
        }
        return _type;
    }

    /**
     * Encodes one value as the CORBA long returned by value(), the counterpart of read. A null
     * value throws NullPointerException. The integer is written as given, with no check against
     * the 753 members in type().
     */
    public static void write(OutputStream output, EDCIConstant value) {
        output.write_long(value.value());
    }
}
