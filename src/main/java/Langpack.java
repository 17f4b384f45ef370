/**
 * Языковой пакет (таблица строк интерфейса) и введённые пользователем значения.
 */
public class Langpack {

  /** Текущий языковой пакет. */
  public static Langpack a_3 = new Langpack();

  /** Введённое имя. */
  public static String enteredName = "";

  /** Введённый телефон. */
  public static String enteredPhone = "";

  /** Возвращает строку интерфейса по её номеру. */
  public String a(int n) {
    switch (n) {
      case 8: return "Name";
      case 9: return "Phone";
      case 27: return "The phone may hold only digits and '+'";
      case 28: return "Enter a name";
      case 29: return "Enter a phone";
      case 39: return "Your details";
      default: return "";
    }
  }
}
