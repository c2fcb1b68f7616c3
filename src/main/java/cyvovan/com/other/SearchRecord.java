package cyvovan.com.other;

/**
 * One search-history entry, stored as JSON by SearchRecordUtils. Two records are equal when their
 * words are, so searching a word again moves it to the front instead of adding it twice.
 */
public class SearchRecord {
    public String word;

    public SearchRecord(String word) {
        this.word = word;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SearchRecord)) {
            return false;
        }
        SearchRecord other = (SearchRecord) o;
        return word == null ? other.word == null : word.equals(other.word);
    }

    @Override
    public int hashCode() {
        return word == null ? 0 : word.hashCode();
    }
}
