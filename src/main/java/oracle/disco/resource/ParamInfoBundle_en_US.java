/*
 * Locale variant of ParamInfoBundle for US English; it declares no entries itself.
 */
package oracle.disco.resource;

public class ParamInfoBundle_en_US extends EmptyBundle {}
