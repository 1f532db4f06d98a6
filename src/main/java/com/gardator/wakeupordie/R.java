package com.gardator.wakeupordie;

public final class R {
    public static final class array {
        public static final int dificultad_array=0x7f060000;
        public static final int vidainicial_array=0x7f060001;
    }
    public static final class attr {
        public static final int tileSize=0x7f010000;
    }
    public static final class drawable {
        public static final int background_space=0x7f020000;
        public static final int ic_tab_configurar=0x7f020001;
        public static final int ic_tab_programar=0x7f020002;
        public static final int icon=0x7f020003;
        public static final int monster_android=0x7f020004;
        public static final int search_1=0x7f020005;
        public static final int search_2=0x7f020006;
        public static final int write_1=0x7f020007;
        public static final int write_2=0x7f020008;
    }
    public static final class id {
        public static final int boton_demostracion=0x7f070006;
        public static final int boton_desprogramar=0x7f070010;
        public static final int boton_guardar=0x7f070005;
        public static final int boton_programar=0x7f07000f;
        public static final int cogeHora=0x7f07000d;
        public static final int dificultad=0x7f070004;
        public static final int instrucciones=0x7f07000b;
        public static final int layoutMonster=0x7f070009;
        public static final int layoutZombie=0x7f070007;
        public static final int listaCanciones=0x7f070002;
        public static final int monster=0x7f07000c;
        public static final int programarDiario=0x7f07000e;
        public static final int progreso=0x7f07000a;
        public static final int text=0x7f070008;
        public static final int useMonsterSound=0x7f070000;
        public static final int useVibracion=0x7f070001;
        public static final int vidaInicial=0x7f070003;
    }
    public static final class layout {
        public static final int configurar=0x7f030000;
        public static final int congratulations=0x7f030001;
        public static final int main=0x7f030002;
        public static final int monsters_screen=0x7f030003;
        public static final int programar=0x7f030004;
    }
    public static final class raw {
        public static final int waaaaah=0x7f040000;
        public static final int zombie_bgsound=0x7f040001;
    }
    public static final class string {
        public static final int alarma_desprogramada=0x7f050004;
        public static final int alarma_programada=0x7f050003;
        public static final int app_name=0x7f050000;
        public static final int cambios_hechos=0x7f050012;
        public static final int congratulations_text=0x7f050002;
        public static final int demostracion=0x7f050008;
        public static final int desprogramar=0x7f050007;
        public static final int dificultad_prompt=0x7f05000c;
        public static final int guardar=0x7f050011;
        public static final int instrucciones=0x7f05000d;
        public static final int listaCanciones_prompt=0x7f05000b;
        public static final int programar=0x7f050005;
        public static final int programar_diario=0x7f050006;
        public static final int setTime=0x7f050001;
        public static final int tabConfigurar=0x7f050010;
        public static final int tabProgramar=0x7f05000f;
        public static final int useMonsterSound=0x7f050009;
        public static final int useVibracion=0x7f05000a;
        public static final int vidainicial=0x7f05000e;
    }
    public static final class styleable {
        public static final int TileView_tileSize = 0;

        /** Attributes that can be used with a TileView. */
        public static final int[] TileView = {
            0x7f010000
        };
    }
}
