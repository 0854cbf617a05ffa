package ch.tea.toohot.export;

import ch.tea.toohot.category.Category;

/**
 * Holds one Category for subclasses that write it out; the data may be null until setDatabase is
 * called.
 */
public class DataHolder
{
   protected Category model;

   public DataHolder()
   {
   }

   public DataHolder(Category data)
   {
      setDatabase(data);
   }

   public Category getData()
   {
      return model;
   }

   public void setDatabase(Category data)
   {
      this.model = data;
   }
}
