package app.zaldarex;

/**
 * A saved payee account, stored as Gson JSON under its id in the "new_account_data" preferences.
 * bankName holds the IFSC code of a bank account.
 */
public final class AccountItem {
    public final String id;
    public final String name;
    public final String upiId;
    public final String accountNumber;
    public final String bankName;
    public final boolean isDefault;
    public final boolean isUpi;

    public AccountItem(String id, String name, String upiId, String accountNumber, String bankName, boolean isDefault, boolean isUpi) {
        this.id = id;
        this.name = name;
        this.upiId = upiId;
        this.accountNumber = accountNumber;
        this.bankName = bankName;
        this.isDefault = isDefault;
        this.isUpi = isUpi;
    }
}
