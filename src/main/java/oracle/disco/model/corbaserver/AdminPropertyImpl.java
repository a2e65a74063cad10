package oracle.disco.model.corbaserver;

/**
 * Admin property class
 *
 */
public class AdminPropertyImpl extends BasePropertyImpl
{
}
