/*
 * Holds a response code, sub-code and debug message, and formats them for display.
 */
package unnamed;

public final class ResponseInfo {

    public int responseCode;

    public int subCode;

    public String debugMessage;

    public static ResponseBuilder createDefault() {
        ResponseBuilder builder = new ResponseBuilder();
        // A fresh builder starts with code 0 and an empty message.
        builder.code = 0;
        builder.message = "";
        return builder;
    }

    @Override
    public final String toString() {
        int responseCode = this.responseCode;
        int state = BillingState.code;
        LookupMap codeMap = ResponseCode.codeMap;
        Integer code = responseCode;
        // A code missing from ResponseCode.codeMap prints as RESPONSE_CODE_UNSPECIFIED; a mapped
        // code prints its mapped entry, followed by the debug message.
        return "Response Code: "
                + (!codeMap.containsKey(code) ? ResponseCode.RESPONSE_CODE_UNSPECIFIED : (ResponseCode) codeMap.get(code)).toString()
                + ", Debug Message: " + this.debugMessage;
    }
}
