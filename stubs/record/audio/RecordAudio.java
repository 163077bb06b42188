// Stand-in for the audio recording library's record.audio.RecordAudio (not served by any
// registry): one recorded audio file, known by its path.
package record.audio;

public class RecordAudio {
    private final String filePath;

    public RecordAudio(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
