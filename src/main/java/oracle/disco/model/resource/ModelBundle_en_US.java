/*
 * Empty subclass; US English lookups inherit ModelBundle's messages unchanged.
 */
package oracle.disco.model.resource;

public class ModelBundle_en_US extends ModelBundle_en
{}
