package oracle.bali.ice;

//
// a String and int pair
//
final class StringCode {
    /**
     * The int is stored boxed, as an Integer in code.
     */
    StringCode(String str, int value) {
        this.str = str;
        this.code = new Integer(value);
    }
    String str;
    Integer code;
}
