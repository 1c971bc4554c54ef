/*
 * Shows a modal dialog for picking a MIDI instrument and typing a volume. The constructor builds
 * the layout and then fills two parallel collections: the visible name list and patchlist, which
 * holds the Patch for each row at the same index. The instruments come from the default
 * synthesizer's soundbank, or from the fixed 128-name table in bank 0 when no soundbank is
 * returned. Because the dialog is modal, the caller resumes once a button hides it, then checks
 * ok_button_clicked before reading getBank, getProgram and get_volume. Program numbers given out
 * and taken in are one higher than the Patch's own program.
 */
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.sound.midi.Instrument;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Patch;
import javax.sound.midi.Soundbank;
import javax.sound.midi.Synthesizer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/****************************************************************************/

class select_instrument_dialogc extends JDialog implements ActionListener {

  /**
   * Holds one Patch per row of the list model, in the same order, so a selected row index picks
   * out its bank and program directly.
   */
  Vector     patchlist;
  JList      listbox;
  JScrollPane listboxscroller;
  /**
   * Model behind listbox; get_instrument_list adds row i at the same time as patchlist entry i.
   */
  DefaultListModel list;

  JLabel     volume_label;
  JTextField volume_edit;

  JButton    ok_button;
  JButton    cancel_button;

  /**
   * Set to true only by ok and to false only by cancel; the caller reads it after the modal dialog
   * has been hidden.
   */
  boolean    ok_button_clicked = false;

  /**
   * 128 names used only when no soundbank is available; entry i becomes program i in bank 0, and
   * each trailing comment gives the 1-based and 0-based number of that entry.
   */
  static String[] midi_ins_list = new String[]{"Piano",           //  1   0
                                               "BrightPiano",     //  2   1
                                               "ElectricGrand",   //  3   2
                                               "HonkyTonkPiano",  //  4   3
                                               "ElectricPiano1",  //  5   4
                                               "ElectricPiano2",  //  6   5
                                               "Harpsichord",     //  7   6
                                               "Clavinet",        //  8   7
                                               "Celesta",         //  9   8
                                               "Glockenspiel",    // 10   9
                                               "MusicBox",        // 11  10
                                               "Vibraphone",      // 12  11
                                               "Marimba",         // 13  12
                                               "Xylophone",       // 14  13
                                               "TubularBell",     // 15  14
                                               "Dulcimer",        // 16  15
                                               "HammondOrgan",    // 17  16
                                               "PercOrgan",       // 18  17
                                               "RockOrgan",       // 19  18
                                               "ChurchOrgan",     // 20  19
                                               "ReedOrgan",       // 21  20
                                               "Accordion",       // 22  21
                                               "Harmonica",       // 23  22
                                               "TangoAccordion",  // 24  23
                                               "NylonStrGuitar",  // 25  24
                                               "SteelStringGuita",// 26  25
                                               "JazzElectricGtr", // 27  26
                                               "CleanGuitar",     // 28  27
                                               "MutedGuitar",     // 29  28
                                               "OverdriveGuitar", // 30  29
                                               "DistortionGuitar",// 31  30
                                               "GuitarHarmonics", // 32  31
                                               "AcousticBass",    // 33  32
                                               "FingeredBass",    // 34  33
                                               "PickedBass",      // 35  34
                                               "FretlessBass",    // 36  35
                                               "SlapBass1",       // 37  36
                                               "SlapBass2",       // 38  37
                                               "SynBass1",        // 39  38
                                               "SynBass2",        // 40  39
                                               "Violin",          // 41  40
                                               "Viola",           // 42  41
                                               "Cello",           // 43  42
                                               "Contrabass",      // 44  43
                                               "TremoloStrings",  // 45  44
                                               "PizzicatoStrings",// 46  45
                                               "OrchestralHarp",  // 47  46
                                               "Timpani",         // 48  47
                                               "EnsembleStrings", // 49  48
                                               "SlowStrings",     // 50  49
                                               "SynthStrings1",   // 51  50
                                               "SynthStrings2",   // 52  51
                                               "ChoirAahs",       // 53  52
                                               "VoiceOohs",       // 54  53
                                               "SynChoir",        // 55  54
                                               "OrchestraHit",    // 56  55
                                               "Trumpet",         // 57  56
                                               "Trombone",        // 58  57
                                               "Tuba",            // 59  58
                                               "MutedTrumpet",    // 60  59
                                               "FrenchHorn",      // 61  60
                                               "BrassEnsemble",   // 62  61
                                               "SynBrass1",       // 63  62
                                               "SynBrass2",       // 64  63
                                               "SopranoSax",      // 65  64
                                               "AltoSax",         // 66  65
                                               "TenorSax",        // 67  66
                                               "BaritoneSax",     // 68  67
                                               "Oboe",            // 69  68
                                               "EnglishHorn",     // 70  69
                                               "Bassoon",         // 71  70
                                               "Clarinet",        // 72  71
                                               "Piccolo",         // 73  72
                                               "Flute",           // 74  73
                                               "Recorder",        // 75  74
                                               "PanFlute",        // 76  75
                                               "BottleBlow",      // 77  76
                                               "Shakuhachi",      // 78  77
                                               "Whistle",         // 79  78
                                               "Ocarina",         // 80  79
                                               "SynSquareWave",   // 81  80
                                               "SynSawWave",      // 82  81
                                               "SynCalliope",     // 83  82
                                               "SynChiff",        // 84  83
                                               "SynCharang",      // 85  84
                                               "SynVoice",        // 86  85
                                               "SynFifthsSaw",    // 87  86
                                               "SynBrassandLead", // 88  87
                                               "Fantasia",        // 89  88
                                               "WarmPad",         // 90  89
                                               "Polysynth",       // 91  90
                                               "SpaceVox",        // 92  91
                                               "BowedGlass",      // 93  92
                                               "MetalPad",        // 94  93
                                               "HaloPad",         // 95  94
                                               "SweepPad",        // 96  95
                                               "IceRain",         // 97  96
                                               "Soundtrack",      // 98  97
                                               "Crystal",         // 99  98
                                               "Atmosphere",      // 100 99
                                               "Brightness",      // 101 100
                                               "Goblins",         // 102 101
                                               "EchoDrops",       // 103 102
                                               "SciFi",           // 104 103
                                               "Sitar",           // 105 104
                                               "Banjo",           // 106 105
                                               "Shamisen",        // 107 106
                                               "Koto",            // 108 107
                                               "Kalimba",         // 109 108
                                               "BagPipe",         // 110 109
                                               "Fiddle",          // 111 110
                                               "Shanai",          // 112 111
                                               "TinkleBell",      // 113 112
                                               "Agogo",           // 114 113
                                               "SteelDrums",      // 115 114
                                               "Woodblock",       // 116 115
                                               "TaikoDrum",       // 117 116
                                               "MelodicTom",      // 118 117
                                               "SynDrum",         // 119 118
                                               "ReverseCymbal",   // 120 119
                                               "GuitarFretNoise", // 121 120
                                               "BreathNoise",     // 122 121
                                               "Seashore",        // 123 122
                                               "Bird",            // 124 123
                                               "Telephone",       // 125 124
                                               "Helicopter",      // 126 125
                                               "Applause",        // 127 126
                                               "Gunshot"};        // 128 127


  /**************************************************************************/

  select_instrument_dialogc(Frame parent, String title)
    {
    // The third argument makes the dialog modal, so showing it blocks the caller until
    // actionPerformed hides it.
    super(parent, title ,true);

    GridBagLayout      gridbag  = new GridBagLayout();
    GridBagConstraints constraints;
    getContentPane().setLayout(gridbag);

    constraints = new GridBagConstraints();
    // One constraints object is reused for every component; each block resets fill, weights and
    // gridwidth before use, so an earlier setting never leaks into a later component.
    constraints.fill    = GridBagConstraints.BOTH;
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;
   
    list = new DefaultListModel();
    listbox = new JList(list);
    listboxscroller = new JScrollPane(listbox);
    // REMAINDER ends the row, and weighty 1.0 gives this scroll pane all of the extra vertical
    // space when the dialog is resized.
    constraints.gridwidth = GridBagConstraints.REMAINDER; 
    gridbag.setConstraints(listboxscroller, constraints);
    getContentPane().add(listboxscroller);
    
    constraints.fill    = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 1.0;
    constraints.weighty = 0.0;
    volume_label = new JLabel("volume: "); 
    // Label and text field share one row: the label takes two cells and the field's REMAINDER
    // closes the row; the ok and cancel buttons repeat this pattern below.
    constraints.gridwidth = 2; 
    gridbag.setConstraints(volume_label, constraints);
    getContentPane().add(volume_label);     
    
    constraints.fill    = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 1.0;
    constraints.weighty = 0.0;
    volume_edit = new JTextField("0"); 
    constraints.gridwidth = GridBagConstraints.REMAINDER; 
    gridbag.setConstraints(volume_edit, constraints);
    getContentPane().add(volume_edit); 
    
    constraints.fill    = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 1.0;
    constraints.weighty = 0.0;    
    ok_button = new JButton("ok");
    ok_button.setActionCommand("ok");   
    ok_button.addActionListener(this);
    constraints.gridwidth = 2; 
    gridbag.setConstraints(ok_button, constraints);
    getContentPane().add(ok_button); 
    
    constraints.fill    = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 1.0;
    constraints.weighty = 0.0;    
    cancel_button = new JButton("cancel");
    cancel_button.setActionCommand("cancel");   
    cancel_button.addActionListener(this);
    constraints.gridwidth = GridBagConstraints.REMAINDER; 
    gridbag.setConstraints(cancel_button, constraints);
    getContentPane().add(cancel_button);

    // The dialog is sized here, before any instruments are added to the list.
    pack();


    // Must be created before get_instrument_list runs, since that call appends to it.
    patchlist = new Vector();

    get_instrument_list();
    }

  /*************************************************************************/

  int getBank()
    {
    // Needs a selected row: with none, getSelectedIndex gives -1 and Vector.get throws.
    int index = listbox.getSelectedIndex();
    Patch p = (Patch) patchlist.get(index);
    return p.getBank();
    }

  int getProgram()
    {
    int index = listbox.getSelectedIndex();
    Patch p = (Patch) patchlist.get(index);
    // Adds one to the zero-based program, so the Patch for "Piano" (program 0) is reported as 1;
    // select_instrument undoes this shift.
    return p.getProgram() + 1;
    }

  int get_volume()
    {
    // Surrounding spaces are trimmed, so " 64 " yields 64; text that is not an integer, including
    // an empty field, makes parseInt throw NumberFormatException, and no range is enforced.
    String s = volume_edit.getText().trim();
    int v = Integer.parseInt(s);
    return v;
    }

  void set_volume(int v)
    {
    // Writes the number as plain text; get_volume parses the same field back.
    String s = Integer.toString(v);
    volume_edit.setText(s);
    }

  void select_instrument(int bank, int program)
    {
    // Scans the rows in order and selects the first patch whose bank matches and whose program
    // equals program-1; for example, bank 0, program 1 selects the Patch(0, 0) row. If nothing
    // matches, the current selection is left as it is.
    for(int i=0; i<patchlist.size(); i++)
      {
      Patch p = (Patch) patchlist.get(i);

      if((p.getProgram()==(program-1)) && (p.getBank()==bank))
        {
        listbox.setSelectedIndex(i);
        break;
        }
      }
    }

  /*************************************************************************/

  void get_instrument_list()
    {
    try 
      {
      int i;

      // Asks MidiSystem for the default synthesizer and reads its default soundbank; a null
      // soundbank sends control to the fixed name table below.
      Synthesizer synthesizer = MidiSystem.getSynthesizer();      
      Soundbank soundbank = synthesizer.getDefaultSoundbank();
      if(soundbank != null)
        {
        Instrument[] ins = soundbank.getInstruments();

        for(i=0; i<ins.length; i++)
          {
          String s = ins[i].getName();

          list.addElement(s);
          // Adding the name and the patch in the same step keeps row i of the list and entry i of
          // patchlist describing the same instrument.
          patchlist.add(ins[i].getPatch());
          }
        }
      else // no soundbank: fall back to the General MIDI names in bank 0
        {
        for(i=0; i<midi_ins_list.length; i++)
          {
          list.addElement(midi_ins_list[i]);
          // Program is the table index, so "Gunshot" at index 127 becomes Patch(0, 127) and
          // getProgram reports 128.
          patchlist.add(new Patch(0, i));
          }
        }
      } 
    catch(Exception e) 
      {
      // Any exception, for example when no synthesizer can be obtained, is only printed; the lists
      // keep whatever was added before it, which may be nothing.
      e.printStackTrace();
      }
    }

  /**************************************************************************/

  public void actionPerformed(ActionEvent ae)
    {
    String cmd;

    cmd = ae.getActionCommand();

    // Records the choice before hiding, so the flag is already set when the caller's blocked show
    // call returns.
    if (cmd.equals("ok")) 
      {
      ok_button_clicked = true;
      this.hide();
      }

    // Explicitly clears the flag, so a dialog that was confirmed earlier reports the cancel when
    // it is shown again.
    if (cmd.equals("cancel")) 
      {
      ok_button_clicked = false;
      this.hide();
      }
    }

  /**************************************************************************/
  }
