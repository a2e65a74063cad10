/*
 * Pairs a list of criteria describing some binary data with the raw bytes; toString renders it by
 * inserting it into an Any through DCIBinaryDataHelper.
 */
package oracle.discoverer.corba;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;

/** Representation of binary data
 * 
 */
public final class DCIBinaryData {

	/** Qualifiers of binary data */
	public DCICriterion[] mDataInfo;
	
	/** Binary stream */
	public byte[] mBinaryStream;

	public DCIBinaryData() {

	}
	
	public DCIBinaryData(DCICriterion[] _mDataInfo, byte[] _mBinaryStream) {
		mDataInfo = _mDataInfo;
		mBinaryStream = _mBinaryStream;
	}

	public String toString() {
		Any any = ORB.init().create_any();
	    DCIBinaryDataHelper.insert(any, this);
	    return  any.toString();
	}

}
