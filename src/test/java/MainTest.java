/*
 * Starts the MIDlet once in MicroEmulator's headless launcher and drives it through the emulator's
 * display, issuing commands as soft keys would and polling until the expected screen is current.
 * Tests run in name order and share that one MIDlet, so each starts from the state the previous
 * one left. Tests 2 and 3 return to the main screen after valid input, test 4 leaves a form open
 * across a pause and resume, and test 5 sets the main screen again and exits.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.device.ui.CommandUI;

/** Runs the MIDlet in MicroEmulator's headless launcher and drives it as the soft keys do. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainTest {

  /**
   * Runs the emulator with an in-memory record store and the system class loader, then polls up to
   * 100 times at 50 ms (about 5 s) for Main to become current; it does not fail if Main never
   * appears.
   */
  @BeforeClass
  public static void startMIDlet() throws Exception {
    // Set before the launcher starts so that AWT does not try to open a window.
    System.setProperty("java.awt.headless", "true");
    org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Main"});
    for (int i = 0; i < 100 && !(MIDletBridge.getCurrentMIDlet() instanceof Main); i++) {
      Thread.sleep(50);
    }
  }

  private static DisplayAccess display() {
    return MIDletBridge.getMIDletAccess().getDisplayAccess();
  }

  /** Waits briefly for a screen of the given class to become current. */
  private static Displayable current(Class<?> type) throws InterruptedException {
    // Polls for about 5 seconds; if the screen never arrives, the assertion below fails the test.
    for (int i = 0; i < 100 && !type.isInstance(display().getCurrent()); i++) {
      Thread.sleep(50);
    }
    assertTrue(type.isInstance(display().getCurrent()));
    return display().getCurrent();
  }

  /** Presses the soft key of the current screen whose command has the given type. */
  private static void press(int commandType) {
    // Only the first command of the matching type is fired; if there is none, the test fails.
    for (Object ui : display().getCurrentUI().getCommandsUI()) {
      Command command = ((CommandUI) ui).getCommand();
      if (command.getCommandType() == commandType) {
        display().commandAction(command, display().getCurrent());
        return;
      }
    }
    throw new AssertionError("no command of type " + commandType);
  }

  /** Selects an entry of the main screen and waits for its form. */
  private static Form open(int entry) throws InterruptedException {
    MainScreen main = (MainScreen) current(MainScreen.class);
    main.setSelectedIndex(entry, true);
    // Selecting an entry does not act on an implicit list by itself, so the test dispatches
    // SELECT_COMMAND as a select key would.
    display().commandAction(List.SELECT_COMMAND, main);
    return (Form) current(Form.class);
  }

  /** Types text into the form's field, presses OK and returns the status text. */
  private static String submit(Form form, String text) throws InterruptedException {
    ((TextField) form.get(0)).setString(text);
    press(Command.OK);
    // Gives the command time to be handled before the status item at index 1 is read.
    Thread.sleep(200);
    return ((StringItem) form.get(1)).getText();
  }

  @Test
  public void test1StartShowsMainScreen() throws Exception {
    MainScreen main = (MainScreen) current(MainScreen.class);
    assertEquals(2, main.size());
    assertEquals(Langpack.a_3.a(8), main.getString(0));
    assertEquals(Langpack.a_3.a(9), main.getString(1));
  }

  @Test
  public void test2NameIsRequiredAndStored() throws Exception {
    Form form = open(0);
    assertEquals(Langpack.a_3.a(28), submit(form, ""));
    assertSame(form, display().getCurrent());
    submit(form, "Anna");
    current(MainScreen.class);
    assertEquals("Anna", Langpack.enteredName);
  }

  @Test
  public void test3PhoneIsCheckedAndStored() throws Exception {
    Form form = open(1);
    assertEquals(Langpack.a_3.a(29), submit(form, ""));
    assertEquals(Langpack.a_3.a(27), submit(form, "12a"));
    assertSame(form, display().getCurrent());
    submit(form, "+7123");
    current(MainScreen.class);
    assertEquals("+7123", Langpack.enteredPhone);
  }

  @Test
  public void test4ResumeKeepsTheOpenForm() throws Exception {
    MainScreen before = ((Main) MIDletBridge.getCurrentMIDlet()).mainScreen;
    Form form = open(0);
    ((TextField) form.get(0)).setString("Boris");
    // A pause followed by a start must keep the same form and its typed text, and must not rebuild
    // the main screen.
    MIDletBridge.getMIDletAccess().pauseApp();
    MIDletBridge.getMIDletAccess().startApp();
    Thread.sleep(500);
    assertSame(form, display().getCurrent());
    assertEquals("Boris", ((TextField) form.get(0)).getString());
    assertSame(before, ((Main) MIDletBridge.getCurrentMIDlet()).mainScreen);
  }

  @Test
  public void test5ExitEndsTheMIDlet() throws Exception {
    // Test 4 left the name form current, so the main screen is made current again before Exit is
    // pressed.
    display().setCurrent(((Main) MIDletBridge.getCurrentMIDlet()).mainScreen);
    current(MainScreen.class);
    press(Command.EXIT);
    for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() instanceof Main; i++) {
      Thread.sleep(50);
    }
    assertFalse(MIDletBridge.getCurrentMIDlet() instanceof Main);
  }
}
