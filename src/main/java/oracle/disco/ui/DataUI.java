/*
 * Contract for components giving a Swing view that reloads from query data.
 */
package oracle.disco.ui;

import javax.swing.JComponent;

import oracle.disco.model.QueryData;

/**
 *  Queryable component
 */
public interface DataUI 
{
   public JComponent getUI();
   public void refreshData(QueryData data);
}
