/*
 * Empty subclass, so English locale lookups get ModelBundle's messages unchanged.
 */
package oracle.disco.model.resource;

public class ModelBundle_en extends ModelBundle
{}
