// Stand-in for the audio recording library's record.model.RecordFile (not served by any
// registry): one recorded audio file, known by its path.
package record.model;

public class RecordFile {
    private final String path;

    public RecordFile(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
