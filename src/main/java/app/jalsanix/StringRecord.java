/*
 * Mutable holder of seven public strings. Each constructor fills one group, either five ordered
 * values or a key name with its value, and leaves the other fields null.
 */
package app.jalsanix;

public final class StringRecord {
    public String firstValue;
    public String secondValue;
    public String thirdValue;
    public String fourthValue;
    public String fifthValue;
    public String keyName;
    public String keyValue;

    /**
     * Leaves every field null for callers that assign fields one by one.
     */
    public StringRecord() {

    }

    public StringRecord(String firstValue, String secondValue, String thirdValue, String fourthValue, String fifthValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.fifthValue = fifthValue;
    }

    public StringRecord(String keyName, String keyValue){
        this.keyName = keyName;
        this.keyValue = keyValue;
    }

}
