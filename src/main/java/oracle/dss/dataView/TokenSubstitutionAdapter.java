package oracle.dss.dataView;

public class TokenSubstitutionAdapter {
}
