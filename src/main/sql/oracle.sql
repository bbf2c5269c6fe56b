-- The image searcher's tables for Oracle: the key sequence, the table with the images as BLOBs, and
-- the table "search" that each search fills within its transaction.
CREATE SEQUENCE image_searcher_pkey_seq;
CREATE TABLE image_searcher (
	pkey NUMBER(10) PRIMARY KEY,
	original_image BLOB,
	original_image_type VARCHAR2(64),
	icon_image BLOB,
	icon_image_type VARCHAR2(64),
	icon_area_x NUMBER(10),
	icon_area_y NUMBER(10),
	width_ratio NUMBER(10),
	luminance NUMBER(10),
	center_x NUMBER(10),
	center_y NUMBER(10),
	tc_r NUMBER(10), tc_g NUMBER(10), tc_b NUMBER(10),
	nc1_r NUMBER(10), nc1_g NUMBER(10), nc1_b NUMBER(10),
	nc2_r NUMBER(10), nc2_g NUMBER(10), nc2_b NUMBER(10),
	nc3_r NUMBER(10), nc3_g NUMBER(10), nc3_b NUMBER(10),
	nc4_r NUMBER(10), nc4_g NUMBER(10), nc4_b NUMBER(10),
	nc5_r NUMBER(10), nc5_g NUMBER(10), nc5_b NUMBER(10),
	nc6_r NUMBER(10), nc6_g NUMBER(10), nc6_b NUMBER(10),
	nc7_r NUMBER(10), nc7_g NUMBER(10), nc7_b NUMBER(10),
	nc8_r NUMBER(10), nc8_g NUMBER(10), nc8_b NUMBER(10),
	nc9_r NUMBER(10), nc9_g NUMBER(10), nc9_b NUMBER(10)
);
CREATE GLOBAL TEMPORARY TABLE search (pkey NUMBER(10), value FLOAT) ON COMMIT DELETE ROWS;
