package unnamed;

/** Interface for classes that provide access to a shape appearance model. */
public interface ShapeAppearanceProvider {
  /**
   * Sets the shape appearance model used for rendering the shape of this class.
   */
  void setShapeAppearanceModel(og1 shapeAppearanceModel);

  /**
   * Returns the shape appearance model used by this class for rendering.
   */
  og1 getShapeAppearanceModel();
}
