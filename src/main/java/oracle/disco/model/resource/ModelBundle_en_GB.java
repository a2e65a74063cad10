/*
 * Empty subclass; British English lookups inherit ModelBundle's messages unchanged.
 */
package oracle.disco.model.resource;

public class ModelBundle_en_GB extends ModelBundle_en
{}
