/*
 * Plain holder for a song's singer, name, path, URL, duration and size, whose toString prints
 * every field in a Song{...} form.
 */
package app.model.song;

public class Song {
    public String singer;
    public String name;
    public String path;
    public String pathUrl;
    public int duration;
    public long size;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Song{singer='");
        sb.append(singer).append('\'').append(", name='");
        sb.append(name).append('\'').append(", path='");
        sb.append(path).append('\'').append(", pathUrl='");
        sb.append(pathUrl).append('\'').append(", duration=");
        sb.append(duration);
        sb.append(", size=");
        sb.append(size);
		// The ID part is always the literal 0, as the class has no id field.
		sb.append(", ID=");
        sb.append(0);
        sb.append('}');
        return sb.toString();
    }
}
