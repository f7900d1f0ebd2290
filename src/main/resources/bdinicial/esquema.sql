-- Schema of the two template databases that EntidadConexion copies from the classpath on first use.
-- Tables and columns are the ones the DAO classes (dao.jpa) name; all tables are left empty.
--
-- Which statements go to which file:
--   * tables without prefix      -> integrador.sqlite (public database: Formulario, CatalogoError, Archivo, Envio,
--                                   Cdr, Error, Catalogo, Validacion)
--   * tables with prefix usuario. -> usuario.sqlite    (per-RUC user database: Autenticador, DatoFormulario,
--                                   ParametroUsuario; and Formulario for backups)
-- ctrlEnvio is not here: ServidorAplicacion creates it at server start (SentenciasBD.TABLA_CTRLENVIO).
--
-- Build (from this folder; the .sqlite files are committed):
--   rm -f integrador.sqlite usuario.sqlite
--   sqlite3 integrador.sqlite "ATTACH DATABASE 'usuario.sqlite' AS usuario" ".read esquema.sql"
--
-- Stored values: "enc" columns hold Util.Encriptar text; dates are TEXT in the format each DAO uses;
-- one-character states are TEXT and read with charAt(0).

-- ******************** integrador.sqlite ********************

CREATE TABLE formulario (
    num_formulario     INTEGER NOT NULL,      -- inserted explicitly; no key, backup restore inserts the same numbers again
    arc_contenido      TEXT,                  -- enc
    fec_registro       TEXT,                  -- dd/MM/yyyy
    fec_actualizacion  TEXT,                  -- dd/MM/yyyy
    ind_estado         TEXT,
    cod_tip_formulario TEXT,
    ind_version        TEXT                   -- enc
);

CREATE TABLE catalogo (
    num_catalogo      TEXT NOT NULL,          -- 'cpeses_conf', 'cat_01', ..., 'par_user'; no key: two start-up threads may insert the same id
    arc_contenido     TEXT,                   -- enc JSON
    fec_registro      TEXT,                   -- yyyy-MM-dd HH:mm:ss
    fec_actualizacion TEXT                    -- yyyy-MM-dd HH:mm:ss
);

CREATE TABLE catalogo_error (
    num_catalogo_error INTEGER PRIMARY KEY NOT NULL,
    arc_contenido      TEXT,                  -- JSON, not encrypted
    fec_registro       TEXT,                  -- dd/MM/yyyy
    ind_estado         TEXT
);

CREATE TABLE archivo (
    num_archivo         INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    num_ruc             TEXT,                 -- enc
    desc_nombre_archivo TEXT,                 -- enc
    tip_archivo         TEXT,                 -- enc ('01' SP, '02' BN)
    hashArchivo         TEXT,                 -- enc
    cant_lineas         INTEGER,
    fec_emision         TEXT,                 -- yyyy-MM-dd HH:mm:ss
    fec_registro        TEXT,                 -- yyyy-MM-dd HH:mm:ss
    ind_estado          TEXT                  -- '0'..'3'
);

CREATE TABLE envio (
    num_envio     INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    num_archivo   INTEGER,
    fec_envio     TEXT,                       -- yyyy-MM-dd HH:mm:ss
    fec_recibido  TEXT,                       -- yyyy-MM-dd HH:mm:ss
    hashArchivo   TEXT,                       -- enc
    ind_estado    INTEGER,                    -- compared both quoted and unquoted
    numero_ticket TEXT                        -- enc ("porcentaje|ticket")
);

CREATE TABLE cdr (
    num_cdr            INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    num_envio          INTEGER,
    fec_fin_proceso    TEXT,                  -- yyyy-MM-dd HH:mm:ss
    fec_inicio_proceso TEXT,                  -- yyyy-MM-dd HH:mm:ss
    cnt_errores        INTEGER,
    cnt_aceptados      INTEGER,
    archivo_cdr        TEXT                   -- enc
);

CREATE TABLE error (
    num_error     INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    num_envio     INTEGER,
    arc_contenido TEXT,                       -- enc JSON
    fec_error     TEXT,                       -- yyyy-MM-dd HH:mm:ss
    ind_estado    INTEGER
);

CREATE TABLE validacion (
    num_valida    INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    num_archivo   INTEGER,
    arc_contenido TEXT,                       -- enc JSON
    fec_valida    TEXT,                       -- yyyy-MM-dd HH:mm:ss
    ind_estado    INTEGER
);

-- ******************** usuario.sqlite ********************

CREATE TABLE usuario.autenticador (
    num_autenticador INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    arc_contenido    TEXT,                    -- enc JSON
    fec_registro     TEXT,                    -- dd/MM/yyyy hh:mm a
    ind_estado       TEXT
);

CREATE TABLE usuario.dato_formulario (
    num_dat_formulario INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    arc_contenido      TEXT,                  -- enc
    ind_estado         TEXT,                  -- EstadoDatoFormulario id
    fec_actualizacion  TEXT,                  -- dd/MM/yyyy hh:mm a
    ind_version        TEXT,                  -- enc
    num_formulario     INTEGER,
    per_tributario     TEXT,
    fec_registro       TEXT                   -- dd/MM/yyyy hh:mm a
);

-- Same columns as formulario: a backup (informacion.sqlite, made from this template) carries the forms too.
CREATE TABLE usuario.formulario (
    num_formulario     INTEGER NOT NULL,
    arc_contenido      TEXT,
    fec_registro       TEXT,
    fec_actualizacion  TEXT,
    ind_estado         TEXT,
    cod_tip_formulario TEXT,
    ind_version        TEXT
);

CREATE TABLE usuario.parametro_usuario (
    num_param_usuario INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    arc_contenido     TEXT,                   -- enc
    fec_registro      TEXT,                   -- yyyy-MM-dd
    ind_estado        TEXT
);
