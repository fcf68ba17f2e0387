/*
 * Checked exception wrapping a Status. Its message is the status code, a colon, a space and the
 * status message.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {
   public final Status status;

   public StatusException(Status status) {
      super(buildMessage(status));
      this.status = status;
   }

   private static String buildMessage(Status status) {
      int code = status.getStatusCode();
      String message = status.getStatusMessage();
      // With a null status message, code 8 yields the text "8: ".
      if(message == null) {
         message = "";
      }

      String text = String.valueOf(message);
      // The capacity matches the final length exactly.
      StringBuilder builder = new StringBuilder(String.valueOf(code).length() + 2 + text.length());
      builder.append(code);
      builder.append(": ");
      builder.append(message);
      return builder.toString();
   }
}
