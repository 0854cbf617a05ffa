package ch.tea.toohot.dataview;

import ch.tea.toohot.crossword.CrosswordFrame;
import ch.tea.toohot.model.ColorScheme;

/**
 * The data view window: a crossword frame whose zoom the frame manager steps.
 */
public class DataViewFrame extends CrosswordFrame
{
   public DataViewFrame(ColorScheme option)
   {
      super(option);
   }

   public float zoomView(boolean zoomIn)
   {
      return (float) getZoom(zoomIn);
   }
}
