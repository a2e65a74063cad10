package oracle.disco.model.corbaserver;

/**
 * User property class
 *
 */
public class UserPropertyImpl extends BasePropertyImpl
{
}
