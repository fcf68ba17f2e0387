/*
 * Object factory whose create() builds a fresh item of the type chosen by variant. The base
 * constructor gets 5.
 */
package unnamed;

public final class FactoryPoolItem extends ObjectFactoryBase {
   public final int variant;

   public FactoryPoolItem(int variant) {
      super(5);
      this.variant = variant;
   }

   @Override
   public final Object create() {
      switch (this.variant) {
         case 0:
            return new ObjectFactoryItemA();
         case 1:
            return new ObjectFactoryItemB();
         case 2:
            return new ObjectFactoryItemC();
         default:
            // Any variant other than 0, 1 and 2 lands here.
            return new ReferenceCountedResource();
      }
   }
}
