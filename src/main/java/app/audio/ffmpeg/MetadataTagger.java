/*
 * Writes metadata tags and an optional cover image into an audio file with one ffmpeg run, logging
 * the command and reporting the exit code to the listener. The command is assembled in command2,
 * not in the inherited command field, and it starts inside the constructor.
 */
package app.audio.ffmpeg;

import common.util.helper.FileHelper;
import media.ffmpeg.exec.CommandBuilder;
import media.ffmpeg.exec.ExecutionCallback;

public class MetadataTagger extends CommandTask {
    public String command2 = "";


    public MetadataTagger(String input, String output, String cover, String author, String title, String album, String year, String comment, CommandCallback listener) {
        this.listener = listener;
        command2 = String.format("-y -i \"%s\"", input);
        // A cover adds a second input, maps the first stream of each input and copies streams
        // without re-encoding, writing ID3v2.3 tags.
        if (cover != null) {
            command2 += " -i \"" + cover + "\" -map 0:0 -map 1:0 -c copy -id3v2_version 3 ";
        }

        // Each tag is added only when it is non-null and not blank after trimming, so an all-space
        // value leaves that tag out.
        if (author != null && !author.trim().equals("")) {
            command2 += String.format(" -metadata author=\"%s\"", escapeQuoted(author));
        }

        if (title != null && !title.trim().equals("")) {
            command2 += String.format(" -metadata title=\"%s\"", escapeQuoted(title));
        }

        if (album != null && !album.trim().equals("")) {
            command2 += String.format(" -metadata album=\"%s\"", escapeQuoted(album));
        }

        if (year != null && !year.trim().equals("")) {
            command2 += String.format(" -metadata year=\"%s\" ", escapeQuoted(year));
        }

        if (comment != null && !comment.trim().equals("")) {
            command2 += String.format(" -metadata comment=\"%s\" ", escapeQuoted(comment));
        }
        command2 += " " + output;
        FileHelper.log(command2);
        CommandBuilder.execute(command2, new ExecutionCallback() {
            @Override
            public void onFinished(long executionId, int returnCode) {
                if (returnCode == 0) {
                    if (MetadataTagger.this.listener != null)
                        MetadataTagger.this.listener.onComplete(returnCode, "");
                } else if (returnCode == 255) {

                    if (MetadataTagger.this.listener != null)
                        MetadataTagger.this.listener.onComplete(returnCode, "");
                } else {

                    MetadataTagger.this.listener.onComplete(returnCode, (returnCode + ""));
                }

            }
        });
    }

    /**
     * Backslashes are doubled before quotes are escaped, so the new escape characters are not
     * doubled again: a"b becomes a\"b.
     */
    private static String escapeQuoted(String value) {
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
