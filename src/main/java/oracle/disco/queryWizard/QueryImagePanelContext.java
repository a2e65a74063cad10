package oracle.disco.queryWizard;

/**
 * Marker interface for a type-safe store for sharing
 * resources between query image panels in the wizard.
 */ 
public interface QueryImagePanelContext
{
}
