/*
 * Carries a model error across CORBA as a user exception holding an error code, a reason, extra
 * info and a table of rows; toString renders it by inserting it into an Any through
 * DCCORBAExceptionHelper.
 */
package oracle.discoverer.corba;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.UserException;

/** Error reporting by DCIModel
 * 
 */
public final class DCCORBAException extends UserException {

	public EDCIConstant mErrorCode;
	public String mReason;
	public String mAdditionalInfo;	
	public DCIRow[] mEncodedInfo;

	public DCCORBAException() {

	}

	public DCCORBAException(EDCIConstant _mErrorCode, String _mReason, String _mAdditionalInfo, DCIRow[] _mEncodedInfo) {
		mErrorCode = _mErrorCode;
		mReason = _mReason;
		mAdditionalInfo = _mAdditionalInfo;
		mEncodedInfo = _mEncodedInfo;
	}

	public String toString() {
		Any any = ORB.init().create_any();
		DCCORBAExceptionHelper.insert(any, this);
		return any.toString();
	}
}
