package unnamed;

import java.util.List;

/**
 * Produces a ListResult by casting the value held by ResultProducer to a List.
 */
public final class ListCallWrapper extends ResultProducer {
   @Override
   public final ListResult createResult() {
      return new ListResult((List)this.value);
   }

   public ListCallWrapper(int kind, Object data) {
      super(kind, data);
   }
}
