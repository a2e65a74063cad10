/*
 * Asks the export interface, outside any transaction, for its list of export targets and turns the
 * reply into FormatInfo objects. The reply is read as four parallel rows (ids, default extensions,
 * labels and flags), matched by index. The no-argument constructor binds no context, so setContext
 * must be called before xmlUpdateServer.
 */
package oracle.disco.model.corbaserver.serverrequest;

import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiGetExportFormatInfos;
import oracle.disco.model.export.FormatInfo;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCICriterion;
import oracle.discoverer.corba.DCITableHolder;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;

import org.omg.CORBA.Any;

public class DsrGetExportFormatInfos extends DsrCorbaXML implements
		DsiGetExportFormatInfos {

	public DsrGetExportFormatInfos()
	{
	}
	
	public EDCIModelStatus xmlUpdateServer() throws DCCORBAException {

		getServer().getServerAPIState().outsideTransaction();
		DCITableHolder holder_p = new DCITableHolder();
		
		DCICriterion[] criteria_p = new DCICriterion[1];
		Any any = createAny();
		criteria_p[0] = new DCICriterion(EDCIConstant.kExportTargetList, any);
		
		EDCIModelStatus stsReturn = getActionInterface().GetData(_IFC_NAME,
															   criteria_p,
															   holder_p);

		String[] ids_p = CorbaConversionHelper.getTextDataArray(holder_p.value, 0);
		String[] defaultExt_p = CorbaConversionHelper.getTextDataArray(holder_p.value, 1);
		String[] labels_p = CorbaConversionHelper.getTextDataArray(holder_p.value, 2);
		String[] locFlags_p = CorbaConversionHelper.getTextDataArray(holder_p.value, 3);

		// The id row sets the count; the other three rows must be at least as long, or indexing
		// throws ArrayIndexOutOfBoundsException.
		FormatInfo[] list_p = new FormatInfo[ids_p.length];
		
		for (int i = 0; i < list_p.length; i++) {
			String ext_p = defaultExt_p[i];
			//xls is the only format with this flag cleared
			boolean binary_p = true;
			
			String clazz_p = "";			
			if ("xls".equals(ext_p)) {
				binary_p=false;
			}
			
			// The loop index i becomes the format's number. A flag text of exactly "1" gives true;
			// any other text, such as "0" or "Y", gives false.
			list_p[i] = new FormatInfo(i,
										labels_p[i],
										ids_p[i],
										ext_p,
										"1".equals(locFlags_p[i]),
										binary_p,
										clazz_p);
		}
		_formatInfos = list_p;
		return stsReturn;
	}

	public FormatInfo[] getFormatInfos() {
		return _formatInfos;
	}

	FormatInfo[] _formatInfos;
	private static EDCIConstant _IFC_NAME = EDCIConstant.kExportInterface;
	
}
