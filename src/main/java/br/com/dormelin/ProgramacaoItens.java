package br.com.dormelin;

public class ProgramacaoItens {

    private String PRO_NOME;
    private String PRG_INICIO;
    private String PRG_FIM;
    private String LOC_NOME;
    private String LOC_FOTO;

    public ProgramacaoItens(String pro_NOME, String prg_INICIO, String prg_FIM, String loc_NOME, String loc_FOTO) {
        PRO_NOME = pro_NOME;
        PRG_INICIO = prg_INICIO;
        PRG_FIM = prg_FIM;
        LOC_NOME = loc_NOME;
        LOC_FOTO = loc_FOTO;
    }

    public String getPRO_NOME() {
        return PRO_NOME;
    }

    public String getPRG_INICIO() {
        return PRG_INICIO;
    }

    public String getLOC_NOME() {
        return LOC_NOME;
    }

    public String getLOC_FOTO() {
        return LOC_FOTO;
    }
}
