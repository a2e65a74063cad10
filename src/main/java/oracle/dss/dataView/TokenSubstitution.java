package oracle.dss.dataView;

public interface TokenSubstitution {
}
