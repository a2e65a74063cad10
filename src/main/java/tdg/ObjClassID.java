package tdg;

import tdg.draw.IdentObj;

/**
 * Object ID arithmetic: exceptional (user-defined) risers take object IDs from
 * IdentObj.EXCEPTIONAL_OFFSET up.
 */
public class ObjClassID {
	private ObjClassID() {
	}

	/**
	 * There is no range check, and a large ID overflows int.
	 */
	public static int addExceptionalOffset(int objectID) {
		return IdentObj.EXCEPTIONAL_OFFSET + objectID;
	}
}
