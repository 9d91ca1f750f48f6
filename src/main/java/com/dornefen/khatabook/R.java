package com.dornefen.khatabook;

public final class R {
  private R() {}

  public static final class color {
    public static int ic_launcher_background = 0x7f060036;

    private color() {}
  }

  public static final class drawable {
    public static int ic_launcher_background = 0x7f080061;

    public static int ic_launcher_dragon_background = 0x7f080062;

    public static int ic_launcher_dragon_foreground = 0x7f080063;

    public static int ic_launcher_foreground = 0x7f080064;

    public static int ic_launcher_sab_background = 0x7f080065;

    public static int ic_launcher_sab_foreground = 0x7f080066;

    public static int sab_logo = 0x7f080075;

    private drawable() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0d0000;

    public static int ic_launcher_dragon = 0x7f0d0001;

    public static int ic_launcher_dragon_foreground = 0x7f0d0002;

    public static int ic_launcher_dragon_round = 0x7f0d0003;

    public static int ic_launcher_foreground = 0x7f0d0004;

    public static int ic_launcher_round = 0x7f0d0005;

    public static int ic_launcher_sab = 0x7f0d0006;

    public static int ic_launcher_sab_foreground = 0x7f0d0007;

    public static int ic_launcher_sab_round = 0x7f0d0008;

    private mipmap() {}
  }

  public static final class string {
    public static int app_name = 0x7f0f001c;

    public static int app_name_short = 0x7f0f001d;

    private string() {}
  }

  public static final class style {
    public static int Theme_DornefenKhataBook = 0x7f100116;

    public static int Theme_DornefenKhataBook_Base = 0x7f100117;

    private style() {}
  }

  public static final class xml {
    public static int file_paths = 0x7f120000;

    private xml() {}
  }
}
