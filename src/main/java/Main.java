/*
 * Runs a MIDP application that builds and shows a MainScreen on first start and offers two input
 * forms, one for a name and one for a phone number, each built on first use. Each form's OK
 * command goes to commandAction. It stores the typed text in static fields of Langpack and writes
 * a status message into the form when the input is rejected. Otherwise it returns to the main
 * screen. Forms are reused, so earlier text stays in their fields on later visits.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class Main extends MIDlet implements
    CommandListener {

  public MainScreen mainScreen;

  /**
   * Set after the first startApp, so a start after a pause does not rebuild the main screen.
   */
  private boolean started = false;

  private Form nameForm = null;
  private Form phoneForm = null;

  private Command nameOkCommand = new Command("OK", Command.OK, 1);
  private Command phoneOkCommand = new Command("OK", Command.OK, 1);

  private TextField nameField;
  private TextField phoneField;

  private StringItem nameStatus = new StringItem("", "");
  private StringItem phoneStatus = new StringItem("", "");


  private void createMainScreen() {
    mainScreen = new MainScreen(this);
  }

  public void startMIDlet() {
    getDisplay().setCurrent(mainScreen);
  }

  public void resumeMIDlet() {
  }
/**
 * Показывает alert (если он задан), затем nextDisplayable.
 * @param alert окно предупреждения или null.
 * @param nextDisplayable экран, который будет показан.
 */
  public void switchDisplayable(Alert alert, Displayable nextDisplayable) {

    Display display = getDisplay();

    if (alert == null) {
      display.setCurrent(nextDisplayable);
    } else {
      display.setCurrent(alert, nextDisplayable);
    }
  }

  public Display getDisplay() {
    return Display.getDisplay(this);
  }

  public void createNameForm() {
  nameForm = new Form(Langpack.a_3.a(39));
  nameField = new TextField(Langpack.a_3.a(8), "", 30, TextField.ANY);
  nameForm.append(nameField);
  nameForm.append(nameStatus);
  nameForm.addCommand(nameOkCommand);
  nameForm.setCommandListener(this);
  } 
 
  public void showNameForm() {
	// The form is built only on the first call, and later calls show the same instance.
	if (nameForm != null) {
		getDisplay().setCurrent(nameForm);
		return;
	}

	createNameForm();
	getDisplay().setCurrent(nameForm);
 }

  public void createPhoneForm() {
  phoneForm = new Form(Langpack.a_3.a(39));
  // The phone field accepts any characters and is checked in isValidPhone.
  phoneField = new TextField(Langpack.a_3.a(9), "", 30, TextField.ANY);
  phoneForm.append(phoneField);
  phoneForm.append(phoneStatus);
  phoneForm.addCommand(phoneOkCommand);
  phoneForm.setCommandListener(this);
  } 
 
  public void showPhoneForm() {
	if (phoneForm != null) {
		getDisplay().setCurrent(phoneForm);
		return;
	}

	createPhoneForm();
	getDisplay().setCurrent(phoneForm);
 }
 /**
  * Обрабатывает команды OK форм имени и телефона.
  */

  public void commandAction(Command c, Displayable d) {

	// Both OK commands have the same label, type and priority, so they are told apart by reference
	// identity.
	if (c == nameOkCommand) {
		Langpack.enteredName = nameField.getString();
		if (Langpack.enteredName.length() == 0) {
			nameStatus.setText(Langpack.a_3.a(28));
			return;
		}
		getDisplay().setCurrent(mainScreen);
		return;
	}
	
		// Phone input is checked in two stages. Empty text gets one message, then text containing
		// any character other than a digit or '+' gets another; for example, "+7 900" fails at the
		// space.
		if (c == phoneOkCommand) {
		Langpack.enteredPhone = phoneField.getString();
		if (Langpack.enteredPhone.length() == 0) {
			phoneStatus.setText(Langpack.a_3.a(29));
			return;
		}

		if (!isValidPhone()) {
			phoneStatus.setText(Langpack.a_3.a(27));
			return;
		}
	  getDisplay().setCurrent(mainScreen);
		return;
	}
  }

  /** Проверяет, что номер состоит только из цифр и '+'. */
  private static boolean isValidPhone() {
    char[] digits = {'0', '1', '2', '3', '4', '5',
                     '6', '7', '8', '9', '+'};
    boolean isValid = false;

    // An empty string skips the loop and returns true, which is why commandAction rejects empty
    // input before calling this.
    for (int i = 0; i < Langpack.enteredPhone.length(); i++) {
      isValid = false;

      for (int j = 0; j < digits.length; j++) {
        if (Langpack.enteredPhone.charAt(i) == digits[j]) {
          isValid = true;
          break;
        } 
      } 

      if (!isValid) {
        return false;
      } 
    } 
    return true;
  }
	  public void exitMIDlet() {
    switchDisplayable(null, null);
    destroyApp(true);
    notifyDestroyed();
  }

  public void startApp() {
    // Only the first start creates and shows the main screen; resumeMIDlet is empty, so a resume
    // keeps whatever screen is current.
    if (started) {
      resumeMIDlet();
    } else {
      createMainScreen();
      startMIDlet();
    } 
    started = true;
  }

  public void pauseApp() {
  }

  public void destroyApp(boolean unconditional) {
  }
}
