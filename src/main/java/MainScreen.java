/*
 * Builds an implicit list with the name and phone strings from the language pack as its entries
 * and routes its commands to the MIDlet: Exit ends it, and a selection opens the name or phone
 * form.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * Главный экран: открывает форму имени, форму телефона и завершает MIDlet.
 */
public class MainScreen extends List implements CommandListener {

  private Main midlet;

  private Command exitCommand = new Command("Exit", Command.EXIT, 1);

  public MainScreen(Main midlet) {
    super("", List.IMPLICIT);
    this.midlet = midlet;
    append(Langpack.a_3.a(8), null);
    append(Langpack.a_3.a(9), null);
    addCommand(exitCommand);
    setCommandListener(this);
  }

  public void commandAction(Command command, Displayable d) {
    if (command == exitCommand) {
      midlet.exitMIDlet();
    } else if (command == List.SELECT_COMMAND) {
      // Index 0 is the name entry because it is appended first, so any other index opens the phone
      // form.
      if (getSelectedIndex() == 0) {
        midlet.showNameForm();
      } else {
        midlet.showPhoneForm();
      }
    }
  }
}
