package app.audio.ffmpeg;

public class CommandTask {

    public CommandCallback listener;
    public String command = "";
    // set when the output goes to a temporary file that replaces the input once done
    public boolean usesTempOutput = false;
}
